/*
 * Backs the offline publications list with a header at position 0, one row per publication at
 * positions 1 to size, and a footer at size + 1. Row binding fills the issue, title, subtitle,
 * save date, size and a cover decoded from Base64. The footer shows either the regular or the
 * empty-state card. Its checkboxes mirror readingPositionChecked and autoDeleteChecked, which
 * SettingsCheckListener updates and OpenPublicationListener reads. Recycling detaches listeners,
 * and binding attaches them again.
 */
package app.selritec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import recycler.ItemAdapter;
import recycler.ItemViewHolder;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.offline_library.ui.SelriTecActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.container.AppContainer;

import appdialog.ShownDialog;

import publications.OfflinePublication;

public final class OfflinePublicationsAdapter extends ItemAdapter {

    public final SelriTecActivity activity;

    // Header and footer compensate for 2 items
    public List publications;

    /**
     * Cleared by ActionDialogListener and DeletePublicationListener when one of their dialog
     * buttons is clicked.
     */
    public ShownDialog pendingDialog = null;

    /**
     * When true, OpenPublicationListener passes the saved page hash and scroll position to the
     * reader; when false, it passes "" and 0.
     */
    public boolean readingPositionChecked = false;

    public boolean autoDeleteChecked = false;

    public OfflinePublicationsAdapter(
            final SelriTecActivity activity,
            final ArrayList publications
    ) {
        this.activity = activity;
        this.publications = publications;
    }

    @Override
    public int getItemCount() {
        // The two extra items are the header and the footer, so an empty list still shows both.
        return publications.size() + 2;
    }

    @Override
    public int getItemViewType(final int position) {
        // Example with 3 publications: position 0 is type 0 (header), 1 to 3 are type 2 (rows) and
        // 4 is type 1 (footer).
        if (position == 0) return 0;
        else if (position == publications.size() + 1) return 1;

        return 2;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        if (holder instanceof FooterViewHolder) {

            // An empty list shows only the empty-state card, and a non-empty list shows only the
            // regular card.
            if (!publications.isEmpty()) {
                ((FooterViewHolder) holder).regularStateCard.setVisibility(android.view.View.VISIBLE);
                ((FooterViewHolder) holder).emptyStateCard.setVisibility(android.view.View.GONE);
            } else {
                ((FooterViewHolder) holder).regularStateCard.setVisibility(android.view.View.GONE);
                ((FooterViewHolder) holder).emptyStateCard.setVisibility(android.view.View.VISIBLE);
            }

            CheckBox autoDeleteCheckbox = ((FooterViewHolder) holder).autoDeleteCheckbox;

            CheckBox readingPositionCheckbox = ((FooterViewHolder) holder).readingPositionCheckbox;
            readingPositionCheckbox.setOnClickListener(null);
            // The state comes from the adapter fields because a recycled holder was unchecked in
            // onViewRecycled.
            readingPositionCheckbox.setChecked(readingPositionChecked);
            readingPositionCheckbox.setOnClickListener(new SettingsCheckListener(this, holder, 0));

            autoDeleteCheckbox.setOnClickListener(null);
            autoDeleteCheckbox.setChecked(autoDeleteChecked);
            autoDeleteCheckbox.setOnClickListener(new SettingsCheckListener(this, holder, 1));

            return;
        }

        if (!(holder instanceof PublicationViewHolder)) return;

        // Adapter position minus the header gives the list index; e.g. position 1 is
        // publications.get(0).
        final int taskPosition = position - 1;

        final View paddingView1 = ((PublicationViewHolder) holder).paddingView1;
        final ImageView bottomSeparator = ((PublicationViewHolder) holder).bottomSeparator;
        // Only the last row hides its separator, and both padding views copy that visibility.
        bottomSeparator.setVisibility(
                taskPosition == publications.size() - 1 ? View.GONE : View.VISIBLE);
        paddingView1.setVisibility(bottomSeparator.getVisibility());
        ((PublicationViewHolder) holder).paddingView2.setVisibility(paddingView1.getVisibility());

        ((PublicationViewHolder) holder).issueLabel.setText(
                ((OfflinePublication) publications.get(taskPosition)).issueNumber
                        + "/"
                        + ((OfflinePublication) publications.get(taskPosition)).issueYear);
        ((PublicationViewHolder) holder).titleView.setText(
                ((OfflinePublication) publications.get(taskPosition)).title);
        ((PublicationViewHolder) holder).subtitleView.setText(
                ((OfflinePublication) publications.get(taskPosition)).subtitle);

        long timestamp = ((OfflinePublication) publications.get(taskPosition)).savedAtSeconds;

        // The Unix timestamp is in seconds, but SimpleDateFormat requires it in milliseconds
        String saveDate =
                (new SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN)).format(
                        new Date(timestamp * 1000));

        // A negative size such as -1 leaves out the size text. For 512 KB, 512/1024 = 0.5 gives "<
        // 1 MB". For 3072 KB, 3.0 goes to e_2.w, and " MB" is appended.
        double fileSize = (double) ((OfflinePublication) publications.get(taskPosition)).sizeKb;
        String fileSizeText = "";
        if (fileSize > -1) {
            fileSizeText = " \u2022 " + (
                    (fileSize / 1024) < 1 ? "< 1 MB"
                            : (
                            com.bumptech.glide.e_2.w((double) fileSize / 1024)
                                    + " MB"));
        }

        ((PublicationViewHolder) holder).saveDateView.setText(
                activity.getString(
                        R.string.offline_publications_save_date_text, saveDate)
                        + fileSizeText);


        String base64EncodedImage = ((OfflinePublication) publications.get(taskPosition)).coverImageBase64;
        // A null cover string throws here, before the try block, so it is not caught below.
        base64EncodedImage.getClass();

        Bitmap bmp = null;
        // An invalid Base64 string makes decode throw, which is logged. Bytes that are not an
        // image make decodeByteArray return null. Either way bmp stays null, and the placeholder
        // is used.
        try {

            byte[] imageAsBytes = base64EncodedImage.getBytes(text.TextCharsets.DEFAULT_CHARSET);
            imageAsBytes.getClass();
            imageAsBytes = Base64.decode(imageAsBytes, Base64.DEFAULT);
            imageAsBytes.getClass();
            bmp = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        } catch (Exception e) {

            logging.LogUtils.logError(e, "error decoding base64 encoded image: ", "ImageUtils");
        }

        final ImageView imageView = ((PublicationViewHolder) holder).coverImage;
        if (bmp != null) {
            imageView.setImageBitmap(bmp);
        } else {
            // The placeholder matches the current night-mode setting.
            imageView.setImageResource(
                    theme.ThemeUtils.isNightMode(AppContainer.getAppContext())
                            ? R.drawable.night_publication_cover_placeholder
                            : R.drawable.publication_cover_placeholder);
        }

        ((PublicationViewHolder) holder).rowLayout.setOnClickListener(
                position == 0 || position == publications.size() + 1 ? null
                        : new OpenPublicationListener(this, taskPosition));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // Views are inflated against parent for layout params but not attached, which RecyclerView
        // does itself.
        final android.view.LayoutInflater inflater = android.view.LayoutInflater.from(activity);
        if (viewType == 0) {
            final android.view.View view = inflater.inflate(
                    R.layout.offline_publications_header, parent, false);
            return new HeaderViewHolder(java.util.Objects.requireNonNull(view));
        } else if (viewType == 1) {
            final android.view.View footerView = inflater.inflate(
                    R.layout.offline_publications_footer, parent, false);
           return new FooterViewHolder(java.util.Objects.requireNonNull(footerView));
        }

        final android.view.View view = inflater.inflate(
                R.layout.offline_publications_row, parent, false);
        return new PublicationViewHolder(java.util.Objects.requireNonNull(view));
    }

    @Override
    public void onViewRecycled(final ItemViewHolder holder) {

        // Clearing the listeners keeps a recycled holder from acting on old adapter state, and
        // onBindViewHolder restores both checkboxes and listeners.
        if (holder instanceof FooterViewHolder) {
            CheckBox autoDeleteCheckbox = ((FooterViewHolder) holder).autoDeleteCheckbox;
            CheckBox readingPositionCheckbox = ((FooterViewHolder) holder).readingPositionCheckbox;

            readingPositionCheckbox.setOnClickListener(null);
            readingPositionCheckbox.setChecked(false);

            autoDeleteCheckbox.setOnClickListener(null);
            autoDeleteCheckbox.setChecked(false);
        }

        if (holder instanceof PublicationViewHolder) {
            ((PublicationViewHolder) holder).rowLayout.setOnClickListener(null);
        }
    }

}
