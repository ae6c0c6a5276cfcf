/*
 * Binds a list of products to tile rows, marking each tile as registered, connected, selected or
 * new. The constructor first enriches every product: it copies the menu flag from the hosting
 * activity, sets the connection state from the connection manager, and takes a name from any
 * registered device. It then sorts the shared list in place, so positions in getView and
 * getProduct refer to the sorted order. getView reuses rows through a ViewHolder and picks between
 * the selected-tile name view and the plain name view. It breaks certain names onto two lines and
 * draws the ® and ™ symbols at half size. The animationDone flag, set when a bounce ends, stops
 * the new badge from bouncing again.
 */
package app.ui.adapter;

import app.common.UiUtils;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.animation.BounceAnimationSet;
import app.common.ConnectionManager;
import app.common.ProductComparator;
import app.common.core.model.DeviceInfo;
import app.main.core.model.Product;
import util.text.TextUtil;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.com.androidroo.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ProductAdapter extends ArrayAdapter<Product> implements Animation.AnimationListener {

    /**
     * Caches a row's child views. It is stored as the row's tag when the row is inflated, so a
     * recycled row skips the findViewById lookups.
     */
    protected static class ViewHolder {
        ImageView icon;
        ImageView bluetoothIcon;
        TextView newIndicator;
        TextView registeredText;
        TextView legalName;
        TextView selectedName;
        LinearLayout selectedTileLayout;
    }

    /**
     * The same list handed to the ArrayAdapter superclass. The constructor sorts it in place, so
     * the caller's list is reordered and every position index refers to the sorted order.
     */
    protected List<Product> products;
    /**
     * Maps a product id to its known devices. getView treats a non-empty list as registered, and
     * the constructor takes display names from the registered entries.
     */
    protected Map<String, List<DeviceInfo>> devicesByProductId;
    private int itemLayout;
    /**
     * Base name size in sp. 22 is the reference size, so the badge and registered text are scaled
     * by textSize / 22 when a row is inflated.
     */
    private float textSize = 22;
    /**
     * Once true, getView stops starting the bounce on the new badge. It is set by onAnimationEnd
     * or passed in by the caller.
     */
    private boolean animationDone = false;
    private ConnectionManager connectionManager;

    public ProductAdapter(Context context, int textViewResourceId, List<Product> products, Map<String, List<DeviceInfo>> devicesByProductId, boolean animationDone, ConnectionManager connectionManager) {
        super(context, textViewResourceId, products);
        this.products = products;
        this.devicesByProductId = devicesByProductId;
        this.itemLayout = textViewResourceId;
        this.connectionManager = connectionManager;
        for (Product product : this.products) {
            // The adapter's context must be this activity, or the cast throws. The menu flag is
            // copied onto every product.
            MamaRooPuppetMasterActivity mamaRooPuppetMasterActivity = (MamaRooPuppetMasterActivity) getContext();

            product.setMenuEnabled(mamaRooPuppetMasterActivity.isMenuEnabled());

            product.setConnected(this.connectionManager.findDeviceByProductId(product.getId()) != null);


            List<DeviceInfo> devices = this.devicesByProductId.get(product.getId());
            if (devices != null) {
                for (DeviceInfo device : devices) {
                    // A product name from a registered device replaces the product's own name. If
                    // several such devices have a name, the last one in the list wins.
                    boolean isRegisteredDevice = device.getRegistration() != null;
                    if (isRegisteredDevice && device.getRegistration().getProductName() != null) {
                        product.setName(device.getRegistration().getProductName());
                    }
                }
            }
        }
        // Sorting runs after the names are replaced, so the comparator sees the final names.
        // getView and getProduct both index this sorted list.
        Collections.sort(this.products, new ProductComparator());
        this.animationDone = animationDone;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only a fresh row is inflated and given a holder. The size scaling below therefore
            // happens once per row, not once per bind.
            LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(this.itemLayout, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.product_image_view);
            holder.bluetoothIcon = (ImageView) convertView.findViewById(R.id.bluetooth_connected_icon);
            holder.legalName = (TextView) convertView.findViewById(R.id.product_legal_name);
            holder.selectedName = (TextView) convertView.findViewById(R.id.product_selected_name);
            holder.registeredText = (TextView) convertView.findViewById(R.id.product_registered_text);
            holder.newIndicator = (TextView) convertView.findViewById(R.id.new_product_indicator);
            holder.selectedTileLayout = (LinearLayout) convertView.findViewById(R.id.selectedTileNameLayout);
            Context context = convertView.getContext();
            // getTextSize returns pixels and setTextSize(float) takes sp, so the size is converted
            // first. For example, textSize 33 gives a ratio of 1.5 and turns a 12 sp label into 18
            // sp. With the default 22 the ratio is 1 and nothing changes.
            float orgRegisteredTextSize = UiUtils.pxToSp(context, holder.registeredText.getTextSize());
            float textSizeRatio = this.textSize / 22.0f;
            float registeredTextSize = textSizeRatio * orgRegisteredTextSize;
            holder.registeredText.setTextSize(registeredTextSize);
            float orgNewIndTextSize = UiUtils.pxToSp(context, holder.newIndicator.getTextSize());
            holder.newIndicator.setTextSize(textSizeRatio * orgNewIndTextSize);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every row starts from the base name size, so a recycled row drops a size its last
        // product set.
        holder.legalName.setTextSize(this.textSize);
        holder.selectedName.setTextSize(this.textSize);

        Product product = products.get(position);
        String productId = product.getId();
        boolean isRegistered = false;

        // A non-empty device list for the id marks the product registered, alongside the product's
        // own registered flag.
        List<DeviceInfo> devices = devicesByProductId.get(productId);
        if (devices != null && !devices.isEmpty()) {
            isRegistered = true;
        }

        boolean isBluetoothConnected = product.isBluetoothConnected();
        boolean showRegisteredText = isRegistered || product.isRegistered();
        boolean isNew = product.isNew();
        boolean isProductSelected = product.isSelected();

        // Connected, registered or selected products use the selected-tile look: the selected icon
        // and selectedName are shown, and legalName is hidden.
        boolean showSelectedTile = isBluetoothConnected || showRegisteredText || isProductSelected;


        holder.bluetoothIcon.setVisibility(isBluetoothConnected ? View.VISIBLE : View.GONE);

        holder.icon.setImageResource((showSelectedTile) ? product.getSelectedIcon() : product.getIcon());
        holder.registeredText.setVisibility((showRegisteredText) ? View.VISIBLE : View.GONE);

        holder.selectedName.setVisibility((showSelectedTile) ? View.VISIBLE : View.GONE);
        holder.legalName.setVisibility((showSelectedTile) ? View.GONE : View.VISIBLE);

        // These two ids always get a two-line name view, whatever their text.
        boolean hasNewLine = product.getId().equals("mamaRoo") || product.getId().equals("mamaRoo sleep");

        // Only this id gets 32 dp of extra bottom padding and, in the plain look, a line break
        // before "tub". For example, "cleanwater tub" has "tub" at index 11, so it becomes
        // "cleanwater \ntub". The next bind finds '\n' before "tub" and leaves the name alone. The
        // new name is saved on the product itself.
        if (product.getId().equals("cleanwater tub")) {
            Context context = holder.selectedTileLayout.getContext();
            float extraPaddingDp = 32.0f;
            int extraPaddingBottom = UiUtils.dpToPx(context, extraPaddingDp);
            holder.selectedTileLayout.setPadding(0, 0, 0, extraPaddingBottom);
            if (!showSelectedTile) {
                String n = product.getName();
                int brIdx = n.indexOf("tub");
                // getView runs repeatedly; insert the line break only once
                if (brIdx < 1 || n.charAt(brIdx - 1) != '\n') {
                    String n1 = n.substring(0, brIdx);
                    String n2 = n.substring(brIdx);

                    String newName = n1 + "\n" + n2;
                    product.setName(newName);
                }
            }
        } else {
            // A recycled tub row gives its extra padding back.
            holder.selectedTileLayout.setPadding(0, 0, 0, 0);
        }

        // A name view gets two lines for any name holding a break, for the two ids above, or for
        // the high chair id. All other names are forced to one line, which also resets a recycled
        // row.
        boolean hasBreak = product.getName().contains("\n") || hasNewLine || product.getId().equals("connect high chair");
        if (hasBreak) {
            holder.legalName.setSingleLine(false);
            holder.legalName.setLines(2);
        } else {
            holder.legalName.setSingleLine(true);
            holder.legalName.setLines(1);
        }

        String customName = null;
        boolean useCustomName = true;
        // fromHtml drops markup and decodes entities, so the checks below test the visible text.
        String name = Html.fromHtml(product.getName()).toString();
        // This is tested before the mamaRoo case, so a name containing both words takes this
        // branch. The text is split at the first "sleep" and rejoined with a break. For example,
        // "mamaRoo sleep bassinet" becomes "mamaRoo \nsleep bassinet", and the space before the
        // break is trimmed further down.
        if (name.contains("sleep")) {
            customName = TextUtil.append(name, " bassinet");
            int brIdx = customName.indexOf("sleep");
            String n1 = customName.substring(brIdx);
            String n2 = customName.substring(0, brIdx);
            customName = n2 + "\n" + n1;
        } else if (name.contains("mamaRoo")) {
            // Other mamaRoo names get their second line from the appended text.
            customName = TextUtil.append(name, "\ninfant seat");
        } else {
            // Names without a rewrite keep their HTML formatting, shown as a Spanned.
            useCustomName = false;
            Spanned html = Html.fromHtml(product.getName());
            if (showSelectedTile) {
                holder.selectedName.setText(html);
                this.applyLongTextSize(holder, product);
            } else {
                holder.legalName.setText(html);
            }
            if (product.getId().equals("connect high chair")) {
                // 90% of 22 gives 19.8 dp.
                double smallerTextSize = this.textSize * 0.9;
                // These calls set sizes in dip, while the per-bind reset above uses sp. The next
                // bind resets both views.
                holder.legalName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) smallerTextSize);
                holder.selectedName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) smallerTextSize);
            }
        }

        if (useCustomName) {
            // Removes a space left before a break, so the first line does not end in a blank.
            customName = customName.replace(" \n", "\n");

            if (showSelectedTile) {
                holder.selectedName.setText(customName);
                this.applyLongTextSize(holder, product);
            } else {
                holder.legalName.setText(customName);
            }

            // Rebuilds the text with the first ® at half the base size. AbsoluteSizeSpan with dip
            // set to true means the size is in dip. The default 22 gives an 11 dp symbol, and
            // because the int cast truncates, 23 also gives 11.
            boolean hasSuperscript = customName.contains("\u00ae");
            int symbolStartRegistered = hasSuperscript ? customName.indexOf("\u00ae") : -1;

            if (symbolStartRegistered != -1) {
                String prefix = customName.substring(0, symbolStartRegistered);
                String symbol = customName.substring(symbolStartRegistered, symbolStartRegistered + 1);
                String postfix = customName.substring(symbolStartRegistered + 1);
                SpannableString rawString = new SpannableString(symbol);

                int symbolTextSize = (int) (this.textSize / 2.0f);
                rawString.setSpan(new AbsoluteSizeSpan(symbolTextSize, true), 0, symbol.length(), 0);
                TextView row = showSelectedTile ? holder.selectedName : holder.legalName;
                // Clearing the text and then appending keeps the span on the symbol, while the
                // prefix and postfix stay plain.
                row.setText("");
                row.append(prefix);
                row.append(rawString);
                row.append(postfix);
            }

            // Same treatment for the first trademark symbol, rebuilt from the text shown, so a
            // registered mark made small above stays small.
            boolean hasTradeMark = customName.contains("\u2122");
            // Indices taken from customName still fit the shown text, because the ® rebuild keeps
            // the same characters in the same order.
            int symbolStartTM = hasTradeMark ? customName.indexOf("\u2122") : -1;

            if (symbolStartTM != -1) {
                TextView row = showSelectedTile ? holder.selectedName : holder.legalName;
                CharSequence shown = row.getText();
                CharSequence prefix = shown.subSequence(0, symbolStartTM);
                String symbol = customName.substring(symbolStartTM, symbolStartTM + 1);
                CharSequence postfix = shown.subSequence(symbolStartTM + 1, shown.length());
                SpannableString rawString = new SpannableString(symbol);
                int symbolTextSize = (int) (this.textSize / 2.0f);
                rawString.setSpan(new AbsoluteSizeSpan(symbolTextSize, true), 0, symbol.length(), 0);
                row.setText("");
                row.append(prefix);
                row.append(rawString);
                row.append(postfix);
            }
        }

        // The new badge shows only in the plain look. Until the first bounce ends, every bind of
        // such a row starts a fresh bounce.
        if (isNew && !showSelectedTile) {
            holder.newIndicator.setVisibility(View.VISIBLE);
            if (!animationDone) {
                BounceAnimationSet bounceAnim = new BounceAnimationSet(true);
                bounceAnim.setAnimationListener(this);
                holder.newIndicator.startAnimation(bounceAnim);
            }
        } else {
            // Clearing the animation keeps a recycled row from carrying a bounce into a row that
            // should not show the badge.
            holder.newIndicator.clearAnimation();
            holder.newIndicator.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Indexes the sorted list, in the same order getView uses.
     */
    public Product getProduct(int position) {
        return products.get(position);
    }

    /**
     * Name sizes pick up this value on the next bind. The badge and registered text of rows
     * already inflated keep their old scale, and nothing here refreshes the list.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    protected void applyLongTextSize(ViewHolder holder, Product product) {
        String productName = product.getName();
        // Names containing this fixed marker get a fixed 20 dp size on the selected name. This
        // overrides the base size until the next bind resets it.
        boolean isLongProductName = productName.contains("ベビーカー");
        if (isLongProductName) {
            holder.selectedName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // After the first bounce ends, later binds no longer start new ones.
        this.animationDone = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
