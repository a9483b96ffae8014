/*
 * Drives the service history screen for one vehicle: it loads receipts and filter data for a
 * chosen filter type and date range, and lets the user move an invoice item to another category.
 * loadFilter stores the last filter type and dates in fields, so a category change can re-run the
 * same query when the category actually changed. Export downloads a body and names the file from
 * the Content-Disposition header. It then writes the file under the app's external files directory
 * after a path check and opens a share chooser for it.
 */
package com.melvania.arba.vehicle_dsb.presenter;

import retrofit2.Response;

import okhttp3.ResponseBody;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.InvoiceItem;
import com.melvania.arba.api.models.Receipt;
import com.melvania.arba.api.responses.servicehistory.ServiceHistoryFilterResponse;
import com.melvania.arba.api.responses.servicehistory.ServiceHistoryFilterType;
import com.melvania.arba.api.responses.servicehistory.modelfilter.Category;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.vehicle_dsb.view.ReceiptsView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class ServiceHistoryPresenter extends BasePresenter<ReceiptsView> {
    /**
     * Fixed at construction and sent with every filter request; exportInvoices takes its own
     * vehicle id instead.
     */
    private int vehicleId;
    /**
     * Last arguments given to loadFilter, reused by changeInvoiceCategory2 so a reload keeps the
     * user's current view; init calls loadFilter at once, so these are set from the start.
     */
    private ServiceHistoryFilterType filterType;
    private String dateFrom, dateTo;

    public ServiceHistoryPresenter(ReceiptsView view, int vehicleId) {
        super(view);
        this.vehicleId = vehicleId;
    }

    @Override
    public void init() {
        //load all
        loadFilter(ServiceHistoryFilterType.ALL, null, null);
    }

    public void changeInvoiceCategory2(InvoiceItem invoiceItem, Category category) {

        // Decided before the request from the item's current category, e.g. moving an item from
        // category 4 to 4 still sends the request but reloads nothing.
        final boolean reloadData = invoiceItem.getCategory().getId()!=category.getId();

        App.getComponent()
                .getApi()
                .changeInvoiceCategory(invoiceItem.getId(), category.getId())
                .enqueue(new ArbaCallback<Object>(view) {
                    @Override
                    public void onResponse(Response<Object> response) {
                        if(reloadData) loadFilter(filterType, dateFrom, dateTo);
                    }
                });
    }

    /**
     * Streams the body into the app's external files directory under the given name. Returns null
     * when the name resolves outside that directory. On an IOException while writing, null is
     * returned.
     */
    private File saveResponseToFile(ResponseBody body, String name){
        File fileCreated = null;

        try {
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Base directory and target come from the same external files directory, and the
                // target is checked before any stream opens, so a name such as "../x" is rejected
                // without writing.
                File baseDir = new File(String.valueOf(view.getContext().getExternalFilesDir(null)));
                File target = new File(view.getContext().getExternalFilesDir(null) + File.separator + name);

                if (!isInsideFolder(baseDir, target)) {
                    return null;
                }

                fileCreated = target;

                // Copies in 4 KB chunks until read returns -1; contentLength is -1 when the size
                // is unknown, which only affects the log line.
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(fileCreated);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d("writeResponseBodyToDisk", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return fileCreated;
            } catch (IOException e) {
                return null;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // Reached when canonicalising the paths fails, with fileCreated still null, or when
            // closing a stream fails after the target was chosen, in which case that target is
            // returned.
            return fileCreated;
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The separator is appended
     * so a sibling folder with the same prefix fails: base /data/files accepts /data/files/a.pdf
     * but rejects /data/files2/a.pdf and /data/files/../a.pdf, which becomes /data/a.pdf.
     */
    private boolean isInsideFolder(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    /**
     * Wraps the file in a content URI through FileProvider, whose authority string must match the
     * provider the app declares. Read and write permission is granted to each package that can
     * handle the chooser so the picked app can open the URI. Any exception is printed and no
     * chooser appears.
     */
    private void shareFile(Context context, File result) {

        try{
            Uri uri = FileProvider.getUriForFile(
                    context,
                    "com.melvania.arba.fileprovider",
                    result);

            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT, "");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("text/plain");

            Intent chooser = Intent.createChooser(share, "Share");

            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(chooser,
                    PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            context.startActivity(chooser);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exportInvoices(int vehicleId){
        App.getComponent()
                .getApi()
                .export(vehicleId)
                .enqueue(new ArbaCallback<ResponseBody>(view) {
                    @Override
                    public void onResponse(Response<ResponseBody> response) {
                        try {

                            String cd = response.headers().get("Content-Disposition");

                            // The name is everything after the first "=", e.g. "attachment;
                            // filename=report.pdf" gives "report.pdf"; quotes around the name
                            // would be kept. A missing header throws inside this try and is only
                            // printed.
                            String filename = cd.substring(cd.indexOf("=")+1);

                            File resultSaved = saveResponseToFile(response.body(), filename);
                            shareFile(view.getContext(), resultSaved);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The arguments are stored before the request so changeInvoiceCategory2 reloads with the same
     * ones. The type is sent as its lower-case enum name, e.g. ALL becomes "all", and premium
     * status as 1 or 0.
     */
    public void loadFilter(ServiceHistoryFilterType filterType, String dateFrom, String dateTo) {

        view.showError();

        this.filterType = filterType;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;

        App.getComponent()
                .getApi()
                .getFilter(filterType.name().toLowerCase(), dateFrom, dateTo,
                        vehicleId, 1,
                        App.getComponent().getPrefs().getLangCode(), 1,
                        App.getComponent().getPrefs().isPremiumUser() ? 1:0)
                .enqueue(new ArbaCallback<ServiceHistoryFilterResponse>(view) {

                    @Override
                    public void onResponse(Response<ServiceHistoryFilterResponse> response) {
                        if (response != null && response.body() != null) {

                            view.showFilter(response.body());

                            List<Receipt> invoices = response.body().getInvoices();

                            // With a null invoice list the filter is still shown and only
                            // showReceipts is skipped; hideLoading2 runs only when a body arrived.
                            if (invoices != null) {
                                view.showReceipts(invoices);
                            }

                            view.hideLoading2();
                        }
                    }
                });
    }

    /**
     * Same call as init, so it also clears the stored date range.
     */
    public void loadAll() {
        loadFilter(ServiceHistoryFilterType.ALL, null, null);
    }
}
