/*
 * Binds a list of SettingUI rows to a sticky-header list. Each row shows a main title, an optional
 * subtitle and an optional divider. Rows are grouped under headers by their groupIndex, and each
 * header's text comes from groupHeader. The list is held by reference, so changes made to it
 * elsewhere appear the next time the list view asks for rows.
 */
package vh.frl.stopwatch.ui.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import vh.frl.stopwatch.R;
import vh.frl.stopwatch.model.SettingUI;
import vh.frl.stopwatch.ui.MainActivity;
import vh.frl.stopwatch.widget.textview.TextViewLineHeader;

/**
 * Setting - SettingFragment List 的adapter
 */
public class SettingAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Used as the inflation context; the constructor requires the passed Context to be a
     * MainActivity or the cast throws ClassCastException.
     */
    private MainActivity mActivityMain;
    private boolean detailView = false;
    /**
     * Shared with the caller, not copied, and read on every getCount, getItem and getView call.
     */
    private ArrayList<SettingUI> mArrSettingUI;

    public SettingAdapter(Context context, ArrayList<SettingUI> data){
        mActivityMain = (MainActivity) context;
        mArrSettingUI = data;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Inflates a new header on every call instead of reusing convertView, so each header
        // request costs one inflation.
        convertView = LayoutInflater.from(mActivityMain).inflate(R.layout.list_header_setting,null);
        TextViewLineHeader mTextViewLineHeader = convertView
                .findViewById(R.id.listHeaderSetting_TextViewLineHeader);
        mTextViewLineHeader.setText(mArrSettingUI.get(position).groupHeader + "");
        mTextViewLineHeader.setColor(R.color.color_softRed);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The sticky-header list puts adjacent rows with equal ids under one header. For example,
        // groupIndex values 0, 0, 1 give two headers, over rows 0–1 and row 2.
        return mArrSettingUI.get(position).groupIndex;
    }

    private static class ViewHolderSection {
        TextView textViewMainTitle;
        TextView textViewSubTitle;
        View divider;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderSection sectionViewHolder;
        // View-holder pattern. A new row inflates the layout and caches its three child views in
        // the tag, and a recycled row reads them back from the tag instead of searching again.
        if(convertView == null){
            sectionViewHolder = new ViewHolderSection();
            convertView = LayoutInflater.from(mActivityMain).inflate(R.layout.fragment_setting_list_row,parent,false);
            sectionViewHolder.textViewMainTitle =
                    convertView.findViewById(R.id.fragmentSettingListRow_TextView_mainTitle);
            sectionViewHolder.textViewSubTitle =
                    convertView.findViewById(R.id.fragmentSettingListRow_TextView_subTitle);
            sectionViewHolder.divider = convertView.findViewById(R.id.fragmentSettingListRow_View_divider);
            convertView.setTag(sectionViewHolder);
        }else{
            sectionViewHolder = (ViewHolderSection) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row may still carry the state of
        // whichever row used it before.
        if(mArrSettingUI.get(position).divider){
            sectionViewHolder.divider.setVisibility(View.VISIBLE);
        }else{
            sectionViewHolder.divider.setVisibility(View.GONE);
        }

        sectionViewHolder.textViewMainTitle.setText(mArrSettingUI.get(position).mainTitle);
        // A subtitle that is null or of length zero hides the TextView entirely, so the row
        // collapses to the main title alone.
        if(mArrSettingUI.get(position).subTitle != null &&
                mArrSettingUI.get(position).subTitle.length() > 0){
            sectionViewHolder.textViewSubTitle.setVisibility(View.VISIBLE);
            sectionViewHolder.textViewSubTitle.setText(mArrSettingUI.get(position).subTitle);
        }else {
            sectionViewHolder.textViewSubTitle.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return mArrSettingUI.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrSettingUI.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item if the list is reordered.
        return position;
    }
}
