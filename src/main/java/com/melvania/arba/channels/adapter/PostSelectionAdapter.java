/*
 * Lists plain text choices of post type, one row per string. A tap is reported to PostTypeListener
 * by its adapter position only, so the caller maps that position back to its own list.
 */
package com.melvania.arba.channels.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.R;

import java.util.ArrayList;
import java.util.List;

public class PostSelectionAdapter extends RecyclerView.Adapter<PostSelectionAdapter.ItemPostTypeHolder> {
    private PostTypeListener listener;

    public PostSelectionAdapter(PostTypeListener listener, List<String> items) {
        // Keeps the caller's list as given. The empty-list initializer below is overwritten here,
        // because field initializers run before the constructor body.
        this.items = items;
        this.listener = listener;
    }

    private List<String> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(ItemPostTypeHolder holder, int position) {
        holder.tvTitle.setText(items.get(position));
    }

    @Override
    public ItemPostTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_post_type_selection, parent, false);

        return new ItemPostTypeHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemPostTypeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_car_selection_title)
        TextView tvTitle;

        public ItemPostTypeHolder(View itemView) {
            super(itemView);
            // Binds tvTitle before the click listener is attached; the same holder then serves any
            // position it is recycled to.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while the row is being removed or laid
            // out, and that value is passed on unchanged.
            listener.onPostTypeSelected(getAdapterPosition());
        }
    }

    public interface PostTypeListener {
        void onPostTypeSelected(int position);
    }
}
