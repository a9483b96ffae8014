/*
 * Lists a receipt's invoice lines in a RecyclerView, followed by one total row. The constructor
 * appends an empty InvoiceItem to the receipt's invoice list as a footer placeholder and records
 * its index. getItemCount therefore includes that row, getItemViewType returns 2 there and 1
 * elsewhere, and onCreateViewHolder picks the matching layout. Amounts in both kinds of row go
 * through setFormattedAmount, using the currency prefix chosen once at construction. Category
 * taps, and taps on receipts that lack a company, are passed to the ServiceHistoryListener.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.R;
import com.melvania.arba.api.models.Currency;
import com.melvania.arba.api.models.InvoiceItem;
import com.melvania.arba.api.models.Receipt;
import com.melvania.arba.api.responses.servicehistory.modelfilter.Category;
import com.melvania.arba.new_pack.currency.input.GarageRepository;
import com.melvania.arba.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServiceHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Receipt receipt;
  /**
   * Index of the appended placeholder; the row at this position uses the footer layout.
   */
  private int footerPosition;
  private ServiceHistoryListener listener;
  /**
   * Only one is used for formatting: the symbol when set, otherwise the code.
   */
  private String currencySymbol, currencyCode;

  public ServiceHistoryListAdapter(Receipt receipt, ServiceHistoryListener listener) {
    this.receipt = receipt;
    this.listener = listener;
    // The footer is appended before anything counts rows, since getItemCount reads the same list.
    addFooterItem();
    initCurrency();
  }

  //add a footer object as the last item
  private void addFooterItem() {
    List<InvoiceItem> items = receipt.getInvoiceItems();
    if (items == null) {
      items = new ArrayList<>();
    }

    // Changes the receipt's own list. Example: 3 lines become 4 entries, and footerPosition
    // becomes 3.
    items.add(new InvoiceItem());
    footerPosition = items.size() - 1;
  }

  //init the currency symbol, or the currency code when there is no symbol
  private void initCurrency() {
    // Without a Dsb, the symbol comes from GarageRepository by currency id. With one, the
    // receipt's Currency supplies its symbol if non-empty, or else its code. If that Currency is
    // null, neither is set and amounts print with no prefix.
    if (receipt.getDsb() == null)
      currencySymbol = GarageRepository.INSTANCE.getCurrencySymbol(true, receipt.getCurrencyId());
    else {
      Currency currency = receipt.getCurrency();
      if (currency != null) {
        if (currency.symbol != null && !currency.symbol.isEmpty())
          currencySymbol = currency.symbol;
        else
          currencyCode = currency.code;
      }
    }
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  private double getReceiptTotal() {
    return this.receipt.getTotalSum();
  }

  private void onCategoryClicked(ServiceHistoryItemViewHolder viewHolder, View view) {
    // getAdapterPosition gives the row's position at tap time, not the position when it was bound.
    listener.onCategoryClick(receipt.getInvoiceItems().get(viewHolder.getAdapterPosition()), viewHolder.categoryCardView, viewHolder.categoryTextView);
  }

  private void onFooterClicked(View view) {
    // Only receipts with no Dsb, or whose Dsb has no company, reach the listener; other taps do
    // nothing.
    if (receipt.getDsb() == null || receipt.getDsb().getCompany() == null)
      listener.onCompanyRequired(receipt);
  }

  private void setFormattedAmount(double amount, TextView... textViews) {
    String strAmount = TextUtils.formatNumber(amount);
    String formatted;
    // Example: symbol "$" with formatted amount "12.5" gives "$12.5". No symbol with code "EUR"
    // gives "EUR12.5". Neither gives "12.5".
    if (currencySymbol != null)
      formatted = String.format(Locale.getDefault(), "%s%s", currencySymbol, strAmount);
    else
      formatted = String.format(Locale.getDefault(), "%s%s", currencyCode != null ? currencyCode : "", strAmount);

    for (TextView textView : textViews) {
      textView.setText(formatted);
    }
  }

  @Override
  public int getItemCount() {
    // A null receipt or list gives 0 rows; otherwise the count includes the footer placeholder.
    if (receipt == null || receipt.getInvoiceItems() == null)
      return 0;

    return receipt.getInvoiceItems().size();
  }

  @Override
  public int getItemViewType(int position) {
    return position == footerPosition ? 2 : 1;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // At the footer position this is the empty placeholder, which the footer branch never reads.
    InvoiceItem item = receipt.getInvoiceItems().get(position);
    if (holder instanceof ServiceHistoryItemViewHolder) {
      ServiceHistoryItemViewHolder viewHolder = (ServiceHistoryItemViewHolder) holder;
      viewHolder.name.setText(String.format(Locale.getDefault(), "%s", item.getName()));
      // A zero quantity shows blank text rather than "x0".
      if (item.getQty() == 0)
        viewHolder.quantity.setText("");
      else
        viewHolder.quantity.setText(
            String.format(Locale.getDefault(), "x%s", TextUtils.formatNumber(item.getQty())));
      Category category = item.getCategory();
      if (category != null) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if (category.getColor() != null)
          viewHolder.categoryCardView.setCardBackgroundColor(
              Color.parseColor(category.getColor()));
        else
          viewHolder.categoryCardView.setCardBackgroundColor(viewHolder.defaultCardColor);
        String txt = "";
        // The badge shows the first character of the category name, or nothing when the name is
        // null or empty.
        if (category.getName() != null && !category.getName().isEmpty())
          txt += category.getName().charAt(0);
        viewHolder.categoryTextView.setText(txt);
      } else {
        // Resets to the layout colour, because a recycled holder may still carry the previous
        // row's category colour.
        viewHolder.categoryCardView.setCardBackgroundColor(viewHolder.defaultCardColor);
        viewHolder.categoryTextView.setText("");
      }

      setFormattedAmount(item.getAmount(), viewHolder.total);
    } else if (holder instanceof ServiceHistoryFooterViewHolder) {
      ServiceHistoryFooterViewHolder viewHolder = (ServiceHistoryFooterViewHolder) holder;
      // The footer shows the receipt's stored total sum, not a sum computed from the lines.
      setFormattedAmount(getReceiptTotal(), viewHolder.totalValue);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == 1) {
      View view = LayoutInflater.from(parent.getContext()).inflate(
          R.layout.item_service_history_list_item, parent, false);
      ServiceHistoryItemViewHolder viewHolder = new ServiceHistoryItemViewHolder(view);
      viewHolder.categoryCardView.setOnClickListener((v) -> onCategoryClicked(viewHolder, v));
      // A tap anywhere on a line row runs the same company check as the footer.
      viewHolder.itemView.setOnClickListener((v) -> onFooterClicked(v));
      return viewHolder;
    }

    View view = LayoutInflater.from(parent.getContext()).inflate(
        R.layout.item_service_history_list_footer, parent, false);
    return new ServiceHistoryFooterViewHolder(view);
  }

  class ServiceHistoryItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.categoryTextView)
    TextView name, quantity, total, categoryTextView;
    @BindView(R.id.categoryCardView)
    CardView categoryCardView;
    ColorStateList defaultCardColor;

    ServiceHistoryItemViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Read right after binding, before any bind changes it, so it holds the layout's own card
      // colour used for resets.
      defaultCardColor = categoryCardView.getCardBackgroundColor();
    }
  }

  class ServiceHistoryFooterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvServiceHistoryInnerTotalValue)
    TextView totalLabel, totalValue;

    ServiceHistoryFooterViewHolder(@NonNull View itemView) {
      super(itemView);
      itemView.setClickable(false);
      ButterKnife.bind(this, itemView);

      // Same company-required check as onFooterClicked, for taps on the total row.
      itemView.setOnClickListener((v) -> onFooterViewClicked(v));
    }

    private void onFooterViewClicked(View v) {
      if (receipt.getDsb() == null || receipt.getDsb().getCompany() == null)
        listener.onCompanyRequired(receipt);
    }
  }

  public interface ServiceHistoryListener {
    void onCompanyRequired(Receipt receipt);

    void onCategoryClick(InvoiceItem invoiceItem, CardView categoryCardView,
        TextView categoryTextView);
  }
}
