/*
 * Shows one list row per font path, each rendering the same template string in that font so the
 * fonts can be compared side by side. The path list is held by reference and indexed by position.
 * Every row's typeface and text colour are looked up through VHFontUtil each time the row is
 * bound.
 */
package vh.frl.stopwatch.ui.study;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vh.frl.stopwatch.R;
import vh.frl.stopwatch.ui.MainActivity;
import vh.frl.stopwatch.widget.layout.VHFontUtil;

public class StudyRoomFontStyleAdapter extends BaseAdapter{

    /**
     * Context for inflation, font loading and string lookup. The constructor requires the passed
     * Context to be a MainActivity, otherwise the cast throws ClassCastException.
     */
    private MainActivity mActivityMain;
    /**
     * Font paths in display order. getItem returns the path itself, so a click position maps back
     * to the chosen font's path.
     */
    private ArrayList<String> mArrFontPath;

    public StudyRoomFontStyleAdapter(Context context, ArrayList<String> arrFontPath){
        mActivityMain = (MainActivity) context;
        mArrFontPath = arrFontPath;
    }

    private static class ViewHolderHeader {
    }

    /**
     * Caches the row's TextView in the view's tag, so recycled rows skip findViewById.
     */
    private static class ViewHolderSection {
        TextView textViewTitle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderSection sectionViewHolder;
        // A row is inflated only when there is no view to recycle; otherwise the cached holder is
        // reused.
        if(convertView == null){
            sectionViewHolder = new ViewHolderSection();
            convertView = LayoutInflater.from(mActivityMain).inflate(
                    R.layout.fragment_stopwatch_font_style_list_row,parent,false);
            sectionViewHolder.textViewTitle =
                    convertView.findViewById(R.id.fragmentStopwatchFontStyleListRow_TextView_title);
            convertView.setTag(sectionViewHolder);
        }else{
            sectionViewHolder = (ViewHolderSection) convertView.getTag();
        }

        // Typeface, colour and text are reapplied on every bind, because a recycled row still
        // carries the font of the row it showed before.
        sectionViewHolder.textViewTitle.setTypeface(VHFontUtil.getTypeface(
                mActivityMain, mArrFontPath.get(position)));
        // The colour is read on each bind, so a changed stored colour shows up as rows are
        // rebound.
        sectionViewHolder.textViewTitle.setTextColor(VHFontUtil.getStoredColor(mActivityMain));
        sectionViewHolder.textViewTitle.setText(mActivityMain.getString(R.string.templeteFont));
        return convertView;
    }

    @Override
    public int getCount() {
        return mArrFontPath.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrFontPath.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids are not stable if the path list is reordered.
        return position;
    }
}
