/*
 * Shows receipts as rows with a date, mileage, the linked service company and a nested list built
 * for each receipt by ServiceHistoryListAdapter. It acts as that nested adapter's listener and
 * forwards its callbacks, category clicks and requests for a company, to its own
 * OnServiceHistoryListener. Rows whose receipt has no linked company open the receipt on click;
 * linked rows open the company from its name or its logo block. setReceipts replaces the whole
 * receipt list, and getReceipts returns that same list object.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.InvoiceItem;
import com.melvania.arba.api.models.Receipt;
import com.melvania.arba.new_pack.currency.input.GarageRepository;
import com.melvania.arba.utils.DateTimeUtils;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.joooonho.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServiceHistoryAdapter extends RecyclerView.Adapter<ServiceHistoryAdapter.ServiceHistoryViewHolder>
        implements ServiceHistoryListAdapter.ServiceHistoryListener {

    private OnServiceHistoryListener listener;
    private Context context;
    private List<Receipt> receipts = new ArrayList<>();
    private AnimationDrawable loadingDrawable;

    public ServiceHistoryAdapter(OnServiceHistoryListener listener) {
        this.listener = listener;
        context = App.getComponent().getContext();
        loadingDrawable = (AnimationDrawable) App.getComponent().getContext().getDrawable(R.drawable.anim_square_loading);
        if (loadingDrawable != null) loadingDrawable.start();
    }

    @Override
    public ServiceHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_service_history, parent, false);

        return new ServiceHistoryViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list is replaced with one in a different
        // order.
        return position;
    }

    // Every position is its own view type, so holders are not shared between rows
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private void onServiceNameClick(CompanyModel company, View view) {
        listener.onCompanyClick(company.id);
    }

    private void onServiceLayoutClick(CompanyModel company, View view) {
        listener.onCompanyClick(company.id);
    }

    private void onUnlinkedReceiptClick(Receipt receipt, View view) {
        // Reports the receipt by vehicle id and receipt id; onCompanyRequired sends the same call.
        listener.onReceiptClick(receipt.getVehicleId(), receipt.getId());
    }

    public List<Receipt> getReceipts() {
        return receipts;
    }

    @Override
    public void onCategoryClick(InvoiceItem item, CardView cv, TextView tvLabel) {
        listener.onInvoiceItemClick(item, cv, tvLabel);
    }

    @Override
    public void onBindViewHolder(ServiceHistoryViewHolder holder, int position) {

        Receipt receipt = receipts.get(position);

        // A missing date clears the text, so the field is empty rather than keeping earlier text.
        if (receipt.getDate() != null) {
            String date = DateTimeUtils.convertUtcDate(receipt.getDate(), "yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy");
            holder.tvDate.setText(date);
        } else {
            holder.tvDate.setText(null);
        }

        // Null or 0 mileage shows "--"; any other value goes through formatPlateNumber and is
        // followed by the mileage unit that GarageRepository gives for the receipt's vehicle.
        holder.tvMileage.setText(receipt.getMileage() == null || receipt.getMileage() == 0 ? "--" : String.format(Locale.getDefault(), "%s %s", TextUtils.formatPlateNumber(String.valueOf(receipt.getMileage())), GarageRepository.INSTANCE.getMileageUnitNameForCar(receipt.getVehicleId())));

        // A receipt counts as unlinked when it has no dsb or its dsb has no company; the whole row
        // then opens the receipt.
        if (receipt.getDsb() == null || receipt.getDsb().getCompany() == null) {
            holder.serviceLayout.setVisibility(View.GONE);
            holder.tvServiceName.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(view -> onUnlinkedReceiptClick(receipt, view));
        } else {
            CompanyModel company = receipt.getDsb().getCompany();
            holder.tvServiceName.setText(company.name);
            holder.tvServiceName.setVisibility(View.VISIBLE);
            holder.tvServiceName.setOnClickListener(view -> onServiceNameClick(company, view));
            // In a linked row the inner clickable area gets no click handler; clicks go to the
            // name and the service block instead.
            holder.itemClickable.setOnClickListener(null);
            holder.serviceLayout.setVisibility(View.VISIBLE);
            holder.serviceTV.setText(company.name);
            AnimationDrawable rowLoading = ImageUtils.loadingAnimation(context);
            // The logo is loaded as a bitmap with a cross-fade. Without an avatar, the shared
            // animation started in the constructor is loaded instead, and the animation from
            // ImageUtils.loadingAnimation is the placeholder.
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(company.avatar == null ? loadingDrawable : company.avatar)
                    .apply(RequestOptions.placeholderOf(rowLoading));
            BitmapTransitionOptions transitionOptions = new BitmapTransitionOptions();
            transitionOptions.crossFade();
            requestBuilder.transition(transitionOptions).into(holder.serviceIV);
            holder.serviceLayout.setOnClickListener(view -> onServiceLayoutClick(company, view));
        }

        // A new nested adapter and layout manager are created on every bind, with this adapter as
        // the listener, so the nested list always matches the receipt bound now.
        ServiceHistoryListAdapter adapter = new ServiceHistoryListAdapter(receipt, this);
        holder.rvItemsList.setHasFixedSize(true);
        holder.rvItemsList.setLayoutManager(new LinearLayoutManager(context));
        holder.rvItemsList.setAdapter(adapter);
    }

    public void setReceipts(List<Receipt> receipts) {
        // The caller's list is kept, not copied, so later changes made outside show only after
        // another refresh.
        this.receipts = receipts;
        notifyDataSetChanged();
    }

    @Override
    public void onCompanyRequired(Receipt receipt) {
        // The nested adapter asks for a company to be attached; this is answered by opening the
        // receipt, the same as a click on an unlinked row.
        listener.onReceiptClick(receipt.getVehicleId(), receipt.getId());
    }

    @Override
    public int getItemCount() {
        if (receipts == null) return 0;
        return receipts.size();
    }

    class ServiceHistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvServiceHistoryItemDate) TextView tvDate;
        @BindView(R.id.ivServiceHistoryItemImage) SelectableRoundedImageView serviceImage;
        @BindView(R.id.tvServiceHistoryItemMileage) TextView tvMileage;
        @BindView(R.id.rvServiceHistorySubItem) RecyclerView rvItemsList;
        @BindView(R.id.tvServiceHistoryItemName) TextView tvServiceName;
        @BindView(R.id.serviceHistoryClickableItem) View itemClickable;
        @BindView(R.id.serviceLayout) LinearLayout serviceLayout;
        @BindView(R.id.serviceIV) ImageView serviceIV;
        @BindView(R.id.serviceTV) TextView serviceTV;

        ServiceHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives all row actions; the adapter carries out none of them itself.
     */
    public interface OnServiceHistoryListener {
        void onInvoiceItemClick(InvoiceItem item, CardView cv, TextView tvLabel);
        void onReceiptClick(int vehicleId, int receiptId);
        void onCompanyClick(int companyId);
    }

}
