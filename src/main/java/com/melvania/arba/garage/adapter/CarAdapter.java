/*
 * Feeds an expandable, draggable RecyclerView with a user's cars. Cars are sorted into groups,
 * with one header per group name and one child row per car, and each row is a horizontal
 * ViewPager2 of that car and its banners. setCars builds the groups from the group names and each
 * car's groupId, while expansion and drag state come from the two managers passed in. Moves, add
 * requests and banner selections go out to CarActionListener and the car card listener.
 * setGarageData can hide all groups for a private garage the viewer does not follow.
 */
package com.melvania.arba.garage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.BannerModel;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.GroupCarModel;
import com.melvania.arba.api.responses.GarageResponse;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CarAdapter extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter<CarAdapter.GroupViewHolder, CarAdapter.GarageVehiclesViewHolder>
        implements ExpandableDraggableItemAdapter<CarAdapter.GroupViewHolder, CarAdapter.GarageVehiclesViewHolder> {

    /**
     * Built by groupCars and null until setCars runs; getGroupCount reports zero meanwhile, but
     * the other methods index it without a null check.
     */
    private List<GroupCarModel> groups;
    private RecyclerViewDragDropManager dragHelper;
    private RecyclerViewExpandableItemManager expandState;
    private boolean readOnly;
    private Context context;
    /**
     * Set by setGarageData; while true, getGroupCount returns zero, so no group or car rows show.
     */
    private boolean hideGroups;

    private boolean dragEnabled = false;
    private boolean userPrivate;
    /**
     * Decides the background in setItemBackground when the row's flags carry no update;
     * onChildDragFinished resets it to false.
     */
    private boolean dragActive;

    private CarActionListener actionListener;
    private GarageCarAdapter.CarCardListener carListener;
    /**
     * Names copied in by setGroupNames; while null, groupCars falls back to the group_names string
     * array resource.
     */
    private String[] groupNames = null;

    public CarAdapter(boolean readOnly, RecyclerViewExpandableItemManager expMan, RecyclerViewDragDropManager dragHelper,
                      GarageItemListener tracketMockup, GarageCarAdapter.CarCardListener listener) {
        expandState = expMan;
        this.dragHelper = dragHelper;
        this.readOnly = readOnly;
        this.carListener = listener;

        context = App.getComponent().getContext();

        // Group and child ids come from getGroupId and getChildId, which return model ids, and are
        // declared stable here.
        setHasStableIds(true);
    }

    private void setItemBackground(GarageVehiclesViewHolder holder) {
        // change the item background based on it's dragging state
        int flags = holder.getDragStateFlags();

        // Starts from dragActive; the row's own flags replace that choice only when marked as
        // updated, with active taking precedence over dragging.
        int bgResId;
        if (dragActive) {
            bgResId = R.drawable.bg_item_dragging_active_state;
        } else {
            bgResId = R.drawable.bg_item_normal_state;
        }

        // the high bit marks an updated drag state, bit 2 an active item, bit 1 a dragged item
        if ((flags & DraggableItemConstants.STATE_FLAG_IS_UPDATED) != 0) {
            if ((flags & DraggableItemConstants.STATE_FLAG_IS_ACTIVE) != 0) {
                bgResId = R.drawable.bg_item_dragging_active_state;
            } else if ((flags & DraggableItemConstants.STATE_FLAG_DRAGGING) != 0) {
                bgResId = R.drawable.bg_item_dragging_state;
            } else {
                bgResId = R.drawable.bg_item_normal_state;
            }
        }

        holder.itemView.setBackgroundResource(bgResId);
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_model, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public GarageVehiclesViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_garage_car_pages, parent, false);
        return new GarageVehiclesViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(GarageVehiclesViewHolder holder, int groupPosition,
                  int childPosition, int viewType) {
        setItemBackground(holder);

        bindCarPager(holder, groupPosition, childPosition);
    }

    /**
     * A null value counts as following here, so a garage with no follow value is never hidden by
     * setGarageData.
     */
    private boolean isFollowing(String follow) {
        if (follow == null)
            return true;

        return follow.equals("follow");
    }

    private void groupCars(List<CarModel> models) {
        // The first element is removed from the caller's list itself and is not placed in any
        // group.
        models.remove(0);

        groups = new ArrayList<>();
        String[] names;
        if (groupNames != null) {
            names = groupNames;
        } else {
            names = context.getResources().getStringArray(R.array.group_names);
        }
        for (int i = 0; i < names.length; i++) {
            // Group ids run from 1 in name order, so the group with id k sits at list index k-1.
            GroupCarModel group = new GroupCarModel(i + 1, names[i]);
            group.carModelsList = new ArrayList<>();
            groups.add(group);
        }

        Timber.d("Groupe size: " + groups.size());
        Timber.d("User prive: " + userPrivate);
        Timber.d("My cars list size: %d", models.size());

        for (int i = 0; i < models.size(); i++) {
            CarModel carModel = models.get(i);
            if (carModel.groupId == null) {
                // A car with no group is put in group 1, and that value is written back onto the
                // car object.
                carModel.groupId = 1;
            }
            // Example: with three names, a car with groupId 3 goes to index 2; a groupId outside 1
            // to the number of names throws IndexOutOfBoundsException.
            groups.get(carModel.groupId - 1).carModelsList.add(carModel);
        }

        boolean tmp = dragEnabled;
        setDragEnabled(true);
        dragEnabled = tmp;
        setDragEnabled(tmp);
        // A full refresh is needed because every group and child may have changed.
        notifyDataSetChanged();
    }

    private void bindGroupControls(final int pos, GroupViewHolder holder, boolean isExpanded) {
        // Expanded headers show the arrow at 0 degrees and collapsed ones at 180.
        holder.arrowUp.setRotation(isExpanded ? 0 : 180);

        if (!readOnly) {
            holder.btnAdd.setVisibility(View.VISIBLE);
            holder.btnAdd.setOnClickListener(view -> onAddCarClicked(pos, view));
        } else {
            holder.btnAdd.setVisibility(View.GONE);
        }
    }

    private void onAddCarClicked(int groupPos, View view) {
        Timber.d("Add carAdapter: " + groups.get(groupPos).id);
        // Passes the group's id, not its position, to the listener; setActionListener must have
        // been called before any add click.
        actionListener.addCar(groups.get(groupPos).id);
    }

    @Override
    public void onGroupDragFinished(int fromGroupPosition, int toGroupPosition, boolean result) {
        notifyDataSetChanged();
    }


    /**
     * Handles a header click. An expanded group collapses only if it had children when the header
     * was bound, so an expanded empty group stays open. A collapsed group always expands.
     */
    private void onGroupClicked(int pos, int childCount, View view) {
        boolean expanded = expandState.isGroupExpanded(pos);
        if (expanded && childCount != 0) {
            expandState.collapseGroup(pos);
        } else if (!expanded) {
            expandState.expandGroup(pos);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindCarPager(RecyclerView.ViewHolder viewHolder, int groupPosition, int childPosition) {
        GarageVehiclesViewHolder holder = (GarageVehiclesViewHolder) viewHolder;

        // childPosition indexes the group's car list, so each child row shows exactly one car.
        CarModel car = groups.get(groupPosition).carModelsList.get(childPosition);

        // A new pager adapter is made on every bind and is given the car along with its group and
        // child positions.
        GarageCarAdapter adapter = new GarageCarAdapter(readOnly, carListener, car, groupPosition, childPosition);
        holder.carsPager.setAdapter(adapter);

        // A recycled holder still holds the callback of the car it showed before; it is
        // unregistered first so that page changes report only for the current car.
        if (holder.pageCallback != null) {
            holder.carsPager.unregisterOnPageChangeCallback(holder.pageCallback);
        }
        holder.pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position > 0) {
                    // Example: with 2 banners, page 2 reads index 1, while a page 3 would be
                    // skipped.
                    if (car.banners.size() >= position) {
                        // pages after the first one map to the car's banners
                        BannerModel selectedBanner = car.banners.get(position - 1);
                        carListener.onItemSelected(selectedBanner.getId());
                    }
                }
            }
        };
        holder.carsPager.registerOnPageChangeCallback(holder.pageCallback);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are car ids, while group ids are the ids 1 to n assigned in groupCars.
        return groups.get(groupPosition).carModelsList.get(childPosition).id;
    }

    @Override
    public int getGroupCount() {
        // A hidden garage and an unset group list both report zero groups.
        if (!hideGroups) {
            if (groups != null)
                return groups.size();
        }
        return 0;
    }

    @Override
    public void onMoveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
        Timber.d("onItemActionListener: " +
                "fromGroupPosition:" + fromGroupPosition + " fromChildPosition:" + fromChildPosition);
        Timber.d("onItemActionListener: " +
                "toGroupPosition:" + toGroupPosition + " toChildPosition:" + toChildPosition);

        // The car is removed before it is inserted, so toChildPosition is an index into the target
        // list after the car has left its source.
        CarModel model = groups.get(fromGroupPosition).carModelsList.remove(fromChildPosition);

        groups.get(toGroupPosition).carModelsList.add(toChildPosition, model);

        // The adapter's own lists are already updated when the listener hears of the move; it gets
        // the car's id and the target group's id, not positions.
        actionListener.moveCar(model.id, groups.get(toGroupPosition).id);
    }

    @Override
    public int getChildCount(int groupPosition) {
        return groups.get(groupPosition).carModelsList == null
                ? 0
                : groups.get(groupPosition).carModelsList.size();
    }

    @Override
    public boolean onCheckGroupCanStartDrag(GroupViewHolder groupViewHolder,
                     int groupPosition,
                     int x,
                     int y) {
        // Drags of both groups and children follow the single dragEnabled flag set through
        // setDragEnabled.
        return dragEnabled;
    }

    @Override
    public boolean onCheckChildCanStartDrag(GarageVehiclesViewHolder holder,
                     int groupPosition,
                     int childPosition,
                     int x,
                     int y) {
        return dragEnabled;
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder groupViewHolder,
                     int groupPosition,
                     int x,
                     int y,
                     boolean expand) {
        // Returning false declines the manager's own expand or collapse on touch, so groups change
        // only through onGroupClicked via the header's click listener.
        return false;
    }

    @Override
    public boolean onCheckGroupCanDrop(int fromPosition, int toPosition) {
        return true;
    }

    @Override
    public boolean onCheckChildCanDrop(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
        return true;
    }

    @Override
    public ItemDraggableRange onGetGroupItemDraggableRange(GroupViewHolder groupViewHolder, int groupPosition) {
        return null;
    }

    @Override
    public ItemDraggableRange onGetChildItemDraggableRange(GarageVehiclesViewHolder garageVehiclesViewHolder,
                 int groupPosition,
                 int childPosition) {
        return null;
    }

    @Override
    public void onMoveGroupItem(int fromGroupPosition, int toGroupPosition) {

    }

    @Override
    public void onChildDragStarted(int groupPosition, int childPosition) {
        notifyDataSetChanged();
    }

    public void setActionListener(CarActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onChildDragFinished(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition, boolean result) {
        // Ends a drag: long-press no longer starts drags, dragActive is cleared, and all rows
        // rebind so setItemBackground draws their resting state.
        dragHelper.setInitiateOnLongPress(false);
        dragActive = false;
        notifyDataSetChanged();
    }

    @Override
    public void onGroupDragStarted(int groupPosition) {
        notifyDataSetChanged();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groups.get(groupPosition).id;
    }

    /**
     * groupId and carId are used as list positions, not as ids. The car's banners are searched
     * from the end and only the first match found is removed, followed by one refresh. If no
     * banner has that id, nothing changes.
     */
    public void removeBanner(int bannerId, int groupId, int carId) {
        List<BannerModel> bannerModels = groups.get(groupId).carModelsList.get(carId).banners;
        for (int i = bannerModels.size() - 1; i >= 0; i--) {
            if (bannerId == bannerModels.get(i).getId()) {
                bannerModels.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder groupViewHolder, int groupPosition, int viewType) {
        // The count is read here and captured by the click listener, so onGroupClicked sees the
        // size as of this bind.
        int count = groups.get(groupPosition).carModelsList.size();
        groupViewHolder.clGroupItem.setOnClickListener(view -> onGroupClicked(groupPosition, count, view));

        groupViewHolder.groupName.setText(groups.get(groupPosition).groupName);
        // An empty group hides its counter instead of showing zero.
        groupViewHolder.groupCounter.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        groupViewHolder.groupCounter.setText(String.format(
                "%s",
                String.valueOf(count)));
        bindGroupControls(groupPosition, groupViewHolder, expandState.isGroupExpanded(groupPosition));
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    /**
     * Only the names are kept; ids are still assigned by position in groupCars, and the names take
     * effect on the next setCars.
     */
    public void setGroupNames(GroupCarModel[] names) {
        groupNames = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            groupNames[i] = names[i].groupName;
        }
    }

    public void setCars(List<CarModel> models) {
        groupCars(models);
    }

    public void setGarageData(GarageResponse data) {
        // Groups are hidden only for a private user whose follow value is present and is not
        // "follow".
        hideGroups = data.isUserPrivate && !isFollowing(data.follow);
        notifyDataSetChanged();
    }

    public void setUserPrivate(boolean userPrivate) {
        this.userPrivate = userPrivate;
    }

    public interface CarActionListener {
        void moveCar(int carId, int groupId);

        void addCar(int groupId);
    }

    /**
     * Header holder for one group; the expand flags the manager sets are stored here and read back
     * by it.
     */
    public static class GroupViewHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder {
        @BindView(R.id.clGarageVehicleGroupItem)
        ConstraintLayout clGroupItem;
        @BindView(R.id.group_name)
        TextView groupName;
        @BindView(R.id.group_counter)
        TextView groupCounter;
        @BindView(R.id.btnVehicleGroupAddBtn)
        ImageView btnAdd;
        @BindView(R.id.ivVehicleGroupArrowUp)
        ImageView arrowUp;

        private int expandStateFlags;

        GroupViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setExpandStateFlags(int flags) {
            this.expandStateFlags = flags;
        }

        @Override
        public int getExpandStateFlags() {
            return expandStateFlags;
        }
    }

    /**
     * Child holder for one car row; drag flags come from its base class, and expand flags are
     * stored locally.
     */
    static class GarageVehiclesViewHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder implements com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder {

        @BindView(R.id.carsPager)
        ViewPager2 carsPager;

        /**
         * Kept so the next bind of this holder can unregister it from the pager.
         */
        ViewPager2.OnPageChangeCallback pageCallback;

        private int expandStateFlags;

        GarageVehiclesViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            carsPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            // Keeps one page on each side laid out, so the neighbouring pages stay visible at the
            // edges.
            carsPager.setOffscreenPageLimit(1);


            // Distance a neighbouring page is pulled toward the center: the visible slice of the
            // next item plus the current item's horizontal margin.
            float offset = carsPager.getContext().getResources().getDimension(R.dimen.viewpager_next_item_visible) +
                    carsPager.getContext().getResources().getDimension(R.dimen.viewpager_current_item_horizontal_margin);

            ViewPager2.PageTransformer pageTransformer = (page, position) -> {
                // Example: at position 1 the page shifts by -offset, scales to 0.9 in height and
                // fades to 0.7 alpha; at -1 it shifts by +offset with the same scale and alpha; at
                // 0 it is unchanged.
                page.setTranslationX(-offset * position);
                page.setScaleY(1 - (0.1f * Math.abs(position)));
                page.setAlpha(1 - (0.3f * Math.abs(position)));
            };

            carsPager.setPageTransformer(pageTransformer);
        }

        @Override
        public void setExpandStateFlags(int flags) {
            this.expandStateFlags = flags;
        }

        @Override
        public int getExpandStateFlags() {
            return expandStateFlags;
        }

        @Override
        public com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState getExpandState() {
            // Builds a new state object from the stored flags on each call.
            com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState state =
                    new com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState();
            state.setFlags(expandStateFlags);
            return state;
        }
    }
}
