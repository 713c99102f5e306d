/*
 * Turns a list of CommentBean into rows that show the writer's nickname and the decoded comment
 * text. setData swaps the list and redraws at once. getItemCount decides how many rows exist and
 * treats a list holding a single id-"0" entry as having no comments.
 */
package com.brirozo.dipper.concern.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirozo.dipper.R;
import com.brirozo.dipper.data.CommentBean;
import com.brirozo.dipper.utils.StringUtils;

import java.util.List;

/**
 * Rows of a moment's comments: who wrote it and the (URL-encoded) text. A list holding only the
 * empty-list placeholder (id "0") shows no row.
 */
public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> {

    private Context context;
    private List<CommentBean> mComments;

    public CommentListAdapter(Context context, List<CommentBean> comments) {
        this.context = context;
        this.mComments = comments;
    }

    /**
     * Unlike a bare field swap, this also notifies, so the rows redraw with the new list.
     */
    public void setData(List<CommentBean> comments) {
        mComments = comments;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With the placeholder list the count is 0, so no position is bound for it.
        CommentBean comment = mComments.get(position);
        holder.nickName.setText(comment.getF_nickname());
        // The text is decoded with StringUtils.urlDecode before it is displayed.
        holder.content.setText(StringUtils.urlDecode(comment.getComments()));
    }

    @Override
    public int getItemCount() {
        // && binds tighter than ||, so this reads: null, or exactly one entry whose id is "0". A
        // single comment with id "0" gives 0 rows, while two entries give 2 even if one has id
        // "0".
        if (mComments == null || mComments.size() == 1 && "0".equals(mComments.get(0).getId())) {
            return 0;
        }
        return mComments.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nickName;
        TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            nickName = (TextView) itemView.findViewById(R.id.tv_nick_name);
            content = (TextView) itemView.findViewById(R.id.tv_comment);
        }
    }
}
