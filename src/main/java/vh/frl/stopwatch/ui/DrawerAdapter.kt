/*
 * Binds a navigation-drawer list that mixes DrawerItem entries and a login-user entry into two row
 * layouts. getItemViewType picks the layout from each element's type, onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder casts the element back and fills that holder. Tapping
 * a text row reports its list position to itemClickListener. The user row's logout button asks for
 * confirmation before it calls logoutListener.
 */
package vh.frl.stopwatch.ui

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import vh.frl.stopwatch.R
import vh.frl.stopwatch.model.DrawerItem
import vh.frl.stopwatch.model.LoginUser
import vh.frl.stopwatch.network.api.param.getS3URL
import vh.frl.stopwatch.util.Utils
import vh.frl.stopwatch.widget.button.ImageButtonIconText
import vh.frl.stopwatch.widget.imageview.CircleImageView2

class DrawerAdapter(
        val context: Context,
        val list: List<Any>,
        val itemClickListener: (position: Int) -> Unit,
        val logoutListener: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var TYPE_SECTION_Member_LoginUser = 0
    private val TYPE_SECTION_Member_Item = 1

    /**
     * Any element that is not a DrawerItem is treated as the user row, so the LoginUser cast in
     * onBindViewHolder relies on the list holding only those two types.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list[position] is DrawerItem) {
            TYPE_SECTION_Member_Item
        } else {
            TYPE_SECTION_Member_LoginUser
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // viewType comes from getItemViewType, so each holder class matches the element type it
        // will be cast to when it is bound.
        if (viewType == TYPE_SECTION_Member_Item) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_drawer_text_item, viewGroup, false)
            holder = ItemHolder(view)
        } else {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_drawer_user_item, viewGroup, false)
            holder = UserHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHolder) {
            val item = list[position] as DrawerItem

            // A header row at position 0 hides its separator line above the header box; header
            // rows anywhere else keep it.
            holder.headerLine.visibility = if (item.header && position == 0) View.GONE else View.VISIBLE
            holder.lineTop.visibility = if (item.header) View.GONE else View.VISIBLE
            holder.headerBox.visibility = if (item.header) View.VISIBLE else View.GONE
            // Only the final row shows the bottom line: with three items, positions 0 and 1 hide
            // it and position 2 shows it.
            holder.lineBottom.visibility = if (position < list.size - 1) View.GONE else View.VISIBLE
            holder.headerText.text = item.headerText.toString() + ""
            holder.title.text = item.title.toString() + ""

            // The lambda captures the position passed to this bind, and each rebind replaces the
            // listener with the new index.
            holder.itemView.setOnClickListener {
                itemClickListener(position)
            }
        } else if (holder is UserHolder) {
            val item = list[position] as LoginUser?

            holder.imageButtonIconText_logout.setFocusable(false)
            holder.line.visibility = View.GONE
            holder.headerLine.visibility = View.GONE
            holder.headerBox.visibility = View.VISIBLE
            holder.headerText.setText(R.string.drawer_account)
            // If the login user, its user, or the name or email is null, the text is set to empty,
            // so a reused holder does not keep earlier text.
            holder.text1.text = item?.user?.name ?: ""
            holder.text2.text = item?.user?.email ?: ""
            // When there is no face image or getS3URL yields null, the bitmap is cleared so a
            // reused holder does not keep showing an earlier user's picture.
            val url = item?.user?.face?.getS3URL()
            if (url != null)
                Glide.with(context).load(url).centerCrop().into(holder.circleImageView2_face.ivFace)
            else
                holder.circleImageView2_face.ivFace.setImageBitmap(null)

            // Logout needs confirmation: only the positive button calls logoutListener, and the
            // cancel button just closes the dialog.
            holder.imageButtonIconText_logout.setOnClickListener(View.OnClickListener {
                val alert: AlertDialog.Builder
                // When Utils.hasHoneycomb() returns true, the dialog is built with the Holo light
                // theme; otherwise the default theme is used.
                if (Utils.hasHoneycomb()) {
                    alert = AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                } else {
                    alert = AlertDialog.Builder(context)
                }
                alert.setTitle(R.string.alert_title_logout) // タイトル
                        .setMessage(R.string.alert_message_logout) // メッセージ
                        .setPositiveButton(R.string.alert_title_logout) { dialog, which ->
                            logoutListener()
                        }
                        .setNegativeButton(R.string.button_cancel) { dialog, which -> }
                alert.create().show()
            })

        }
    }

    /**
     * Looks up the text-row views once when the holder is created, so each bind only sets
     * visibility, text and the click listener.
     */
    inner class ItemHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
        val lineTop: View
        val lineBottom: View
        val headerLine: View
        val headerBox: LinearLayout
        val headerText: TextView
        val title: TextView

        init {
            lineTop = containerView.findViewById(R.id.adapterDrawerTextItem_View_lineTop)
            lineBottom = containerView.findViewById(R.id.adapterDrawerTextItem_View_lineBottom)
            headerLine = containerView.findViewById(R.id.adapterDrawerTextItem_View_headerLine)
            headerBox = containerView.findViewById(R.id.adapterDrawerTextItem_LinearLayout_headerBox)
            headerText = containerView.findViewById(R.id.adapterDrawerTextItem_TextView_header)
            title = containerView.findViewById(R.id.adapterDrawerTextItem_TextView_text)
        }
    }

    /**
     * Looks up the user-row views once when the holder is created; onBindViewHolder then fills
     * them with the name, email, face image and logout handler.
     */
    inner class UserHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
        val line: View
        val headerLine: View
        val headerBox: LinearLayout
        val headerText: TextView
        val circleImageView2_face: CircleImageView2
        val text1: TextView
        val text2: TextView
        val imageButtonIconText_logout: ImageButtonIconText

        init {
            line = containerView.findViewById(R.id.adapterDrawerUserItem_View_line)
            headerLine = containerView.findViewById(R.id.adapterDrawerUserItem_View_headerLine)
            headerBox = containerView.findViewById(R.id.adapterDrawerUserItem_LinearLayout_headerBox)
            headerText = containerView.findViewById(R.id.adapterDrawerUserItem_TextView_header)
            circleImageView2_face = containerView.findViewById(R.id.adapterDrawerUserItem_CircleImageView2_face)
            text1 = containerView.findViewById(R.id.adapterDrawerUserItem_TextView_text1)
            text2 = containerView.findViewById(R.id.adapterDrawerUserItem_TextView_text2)
            imageButtonIconText_logout = containerView.findViewById(R.id.adapterDrawerUserItem_ImageButtonIconText_logout)
        }
    }


}
