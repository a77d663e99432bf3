/*
 * Adapts a list to a RecyclerView: each row is inflated from one layout into a BaseRecyclerHolder,
 * and binding hands the holder, the row's item, its position and whether the list is scrolling to
 * the subclass's convert. The adapter keeps the RecyclerView it is attached to, so binding and
 * clicks can use it, and one optional listener gets row clicks. delete changes the same list the
 * item count is read from, keeping the two in step.
 */
package com.calvoria.mewface.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Common list adapter: subclasses fill one item view in convert. The list may be null when the
 * subclass gives its own item count.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {

    private Context context;
    protected List<T> list;
    private int itemLayoutId;
    /**
     * Set in onAttachedToRecyclerView; onBindViewHolder reads its scroll state, so binding relies
     * on the adapter being attached first.
     */
    private RecyclerView recyclerView;
    private OnItemClickListener listener;

    public BaseRecyclerAdapter(Context context, List<T> list, int itemLayoutId) {
        this.context = context;
        this.list = list;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        return BaseRecyclerHolder.getRecyclerHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseRecyclerHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not taken from the bind, so a row
                // moved since binding reports where it is now; NO_POSITION, as for a row being
                // removed, is skipped.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(recyclerView, v, pos);
                }
            }
        });
        // isScrolling is true whenever the RecyclerView is not idle, dragging or settling, so
        // convert can tell a bind during motion from one at rest.
        convert(holder, list == null ? null : list.get(position), position,
                recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    /**
     * Removes one row; the rows after it are bound again so their positions stay right.
     */
    public void delete(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        // Example: with 5 rows, deleting position 1 leaves 4, so rows 1 to 3 are marked changed
        // and rebound with their new positions.
        notifyItemRangeChanged(position, list.size() - position);
    }

    public Context getContext() {
        return context;
    }

    public abstract void convert(BaseRecyclerHolder holder, T item, int position, boolean isScrolling);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View itemView, int position);
    }
}
