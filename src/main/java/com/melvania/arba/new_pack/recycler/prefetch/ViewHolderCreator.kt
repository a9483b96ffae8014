package com.melvania.arba.new_pack.recycler.prefetch

import android.app.Activity
import android.util.SparseIntArray
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.isGapWorkEnabled
import androidx.recyclerview.widget.setItemViewType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach

@OptIn(ExperimentalCoroutinesApi::class)
class ViewHolderCreator(
  activity: Activity,
  private val scope: CoroutineScope,
  private val holderConsumer: (RecyclerView.ViewHolder, diffNs: Long) -> Unit,
) {
  /**
   * ViewHolder creation requires a parent [ViewGroup] as well.
   */
  private val container: FrameLayout by lazy { FrameLayout(activity) }

  // Depth = 1 => these coroutines can be launched and wait on `send`.
  private val viewTypes = Channel<ViewType>(1)
  private val boundRequests = Channel<PrefetchRequest>(1)
  private val creationRequests = Channel<PrefetchRequest>(1)

  /**
   * Keyed by view type. SparseIntArray.get returns 0 for an absent type, so unseen types start at
   * zero.
   */
  private val createdCounts = SparseIntArray()
  private val boundCounts = SparseIntArray()

  private fun ViewType.incrementCreated() {
    createdCounts.put(viewType, createdCounts.get(viewType) + 1)
  }

  /**
   * Raises the bound of a view type and enqueues a creation if fewer items exist.
   */
  private fun maybeEnqueue(holderCreator: (ViewGroup, Int) -> ViewHolder, viewType: Int, bound: Int) {
    // Bounds only ever rise. A request with a lower or equal bound is ignored.
    if (boundCounts.get(viewType) >= bound) return
    boundCounts.put(viewType, bound)
    if (createdCounts.get(viewType) >= bound) return
    // Starts one creation chain. createItem re-enqueues itself until the created count reaches the
    // bound.
    enqueueItemCreation(holderCreator, viewType)
  }

  private fun enqueueItemCreation(holderCreator: (ViewGroup, Int) -> ViewHolder, viewType: Int) {
    scope.launch { creationRequests.send(PrefetchRequest(holderCreator, viewType)) }
  }

  private suspend fun createItem(holderCreator: (ViewGroup, Int) -> ViewHolder, viewType: Int) {
    val newCreatedCount = createdCounts.get(viewType) + 1
    val bound = boundCounts.get(viewType)
    // Checked again here because holders created outside may have reached the bound after this
    // request was queued.
    if (newCreatedCount > bound) return
    val holder: ViewHolder
    val diff: Long
    try {
      val startNs = currentTime()
      holder = holderCreator(container, viewType)
      diff = currentTime() - startNs
    } catch (e: Exception) {
      // cannot prefetch, won't enqueue more from the coroutine.
      return
    }
    // Registers the view type on the holder.
    setItemViewType(holder, viewType)
    // Counted only after a successful creation, and before the consumer runs.
    createdCounts.put(viewType, newCreatedCount)
    // Post the holder to the consumer on the main thread.
    withContext(Dispatchers.Main) { holderConsumer.invoke(holder, diff) }
    // Example: with bound 3 and 1 created, this creates the 2nd and 3rd holders, then stops at 3.
    if (newCreatedCount < bound) {
      enqueueItemCreation(holderCreator, viewType)
    }
  }

  // Time is only measured when gap work is enabled; otherwise the diff is 0.
  private fun currentTime(): Long = if (isGapWorkEnabled()) System.nanoTime() else 0L

  /**
   * Reports to the prefetcher when an item of a [viewType] is created
   * outside the prefetcher, so it counts toward the prefetch bound.
   */
  fun itemCreatedOutside(viewType: Int) {
    scope.launch {
      viewTypes.send(ViewType(viewType))
    }
  }

  fun prepare() {
    scope.launch { viewTypes.consumeEach { viewType -> viewType.incrementCreated() } }
    scope.launch { boundRequests.consumeEach { request -> maybeEnqueue(request.holderCreator, request.viewType, request.bound) } }
    // Each channel has a single consumer, so requests of each kind are handled one at a time.
    scope.launch { creationRequests.consumeEach { request -> createItem(request.holderCreator, request.viewType) } }
  }

  fun destroy() {
    // Cancelling the channels stops pending sends and consumers, and the counts return to zero.
    reset()
    scope.cancel()
  }

  fun setPrefetchBound(
    holderCreator: (ViewGroup, Int) -> ViewHolder,
    viewType: Int,
    bound: Int,
  ) {
    scope.launch { boundRequests.send(PrefetchRequest(holderCreator, viewType, bound)) }
  }

  private fun reset() {
    creationRequests.cancel()
    boundRequests.cancel()
    viewTypes.cancel()
    boundCounts.clear()
    createdCounts.clear()
  }

  private class PrefetchRequest(
    val holderCreator: (ViewGroup, Int) -> ViewHolder,
    val viewType: Int,
    val bound: Int = 0,
  )
}
