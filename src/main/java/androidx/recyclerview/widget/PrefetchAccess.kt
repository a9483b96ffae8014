// The app's helper that reaches RecyclerView internals visible only inside this package.
@file:JvmName("PrefetchAccess")

package androidx.recyclerview.widget

/** Marks a holder created ahead of time with the view type it was created for. */
fun setItemViewType(holder: RecyclerView.ViewHolder, viewType: Int) {
    holder.mItemViewType = viewType
}

/** Whether RecyclerView prefetches in frame gaps, the only case where creation times are used. */
fun isGapWorkEnabled(): Boolean = RecyclerView.ALLOW_THREAD_GAP_WORK

/** Records how long a holder of viewType took to create, for the pool's prefetch estimates. */
fun factorInCreateTime(pool: RecyclerView.RecycledViewPool, viewType: Int, createTimeNs: Long) {
    pool.factorInCreateTime(viewType, createTimeNs)
}
