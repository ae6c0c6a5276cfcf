/*
 * A spinner form field whose first entry is a placeholder: index 0 counts as no choice, fails
 * validation and yields an empty value. items holds the labels and values holds the parallel
 * stored values. Choosing index 1 or 2 shows one of two field groups and hides the other, and
 * index 0 hides both. The spinner is looked up and hooked to this listener either by the full
 * constructor or by Builder.build(). That must happen before getValue, validate or setValue is
 * called. selectionReady lets the spinner's first selection callback pass without marking an error
 * or clearing fields.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import obvotor.thorley.androidroo.views.FormField;
import obvotor.thorley.androidroo.views.NameChangeListener;
import obvotor.thorley.com.androidroo.R;

public class SpinnerItemAdapter extends ArrayAdapter<String> implements AdapterView.OnItemSelectedListener, FormField {

    protected NameChangeListener listener;
    protected View container;
    /**
     * Stored values, parallel to items. getValue never returns the value at index 0.
     */
    protected String[] values;
    protected boolean visible = true;
    protected int spinnerId;
    protected boolean valid;
    private String[] items;
    /**
     * Only checked for null in showSection. The Builder path leaves it null, which turns section
     * switching off.
     */
    protected View[] rows;
    private Spinner spinner;
    /**
     * Two groups of fields: groups[0] belongs to section 1 and groups[1] to section 2.
     */
    private FormField[][] groups;
    /**
     * False until the first onItemSelected call has run. That first call only records the position
     * and refreshes valid.
     */
    protected boolean selectionReady = false;
    private int handledPosition = -1;


    /**
     * Used by Builder. The spinner is not attached until build() runs.
     */
    public SpinnerItemAdapter(Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        this.items = objects;
    }

    public SpinnerItemAdapter(Context context, int textViewResourceId, String[] objects, String[] values, View container, View[] rows, FormField[][] groups, int spinnerId, NameChangeListener listener) {
        super(context, textViewResourceId, objects);
        this.container = container;
        this.spinnerId = spinnerId;
        this.listener = listener;
        this.rows = rows;
        this.groups = groups;
        this.items = objects;
        this.values = values;
        this.initSpinner();
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
        // A repeated callback for the selection already handled (a later layout) changes nothing.
        if (selectionReady && position != handledPosition) {
            updateErrorState(position);
            showSection(position);
            if (listener != null) {
                listener.onNameChanged();
            }
        }
        // Runs on every callback, including the first, so valid tracks the selection without
        // touching the error styling.
        this.checkSelection();
        selectionReady = true;
        handledPosition = position;

    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> arg0) {

    }

    private void hideGroup(FormField[] group) {
        for (FormField field : group) {
            field.hide();
        }
    }

    protected void showSection(int section) {
        if (this.rows == null) {
            return;
        }

        // The placeholder hides both groups and does not notify the listener.
        if (section == 0) {
            hideGroup(groups[0]);
            hideGroup(groups[1]);
            return;
        }

        if (this.listener != null) {
            this.listener.onNameChanged();
        }

        // Section 1 shows groups[0] and hides groups[1]. Section 2 does the reverse.
        int shownIndex = (section == 1) ? 0 : 1;
        int hiddenIndex = (section == 2) ? 0 : 1;

        FormField[] shownGroup = groups[shownIndex];

        for (FormField field : shownGroup) {
            field.show();

            // Before the first selection callback, shown fields keep their values. After it, every
            // switch empties them.
            if (this.selectionReady) {
                field.setValue("");
            }

        }
        FormField[] hiddenGroup = groups[hiddenIndex];
        hideGroup(hiddenGroup);
    }


    @Override
    public void setValue(String value) {
        // Matches against values, and the first match wins. If nothing matches, the selection and
        // sections stay unchanged.
        for (int i = 0; i < items.length; i++) {
            String val = values[i];
            if (val.equals(value)) {
                spinner.setSelection(i);
                showSection(i);
                break;
            }
        }

    }

    @Override
    public String getValue() {
        int idx = spinner.getSelectedItemPosition();
        String ret;
        // The placeholder reads as an empty string rather than its stored value.
        if (idx == 0) {
            ret = "";
        } else {
            ret = values[idx];
        }
        return ret;
    }

    @Override
    public boolean checkSelection() {
        int idx = spinner.getSelectedItemPosition();
        this.valid = (idx != 0);

        return valid;

    }

    @Override
    public boolean validate() {
        // A hidden field always counts as valid.
        this.valid = true;

        if (!visible) {
            return true;
        }

        int idx = spinner.getSelectedItemPosition();

        this.valid = updateErrorState(idx);

        return this.valid;
    }

    /**
     * Returns whether idx is a real choice and styles the spinner to match: an error background
     * and error text colour for the placeholder, white and black otherwise.
     */
    protected boolean updateErrorState(int idx) {
        boolean valid;
        if (idx == 0) {
            valid = false;
            spinner.setBackgroundResource(R.drawable.edit_text_error_background);
            // Child 0 is the view showing the current selection. It may not exist before the
            // spinner is laid out.
            if (spinner.getChildAt(0) != null) {
                TextView text = (TextView) spinner.getChildAt(0);
                text.setTextColor(getContext().getResources().getColor(R.color.edit_text_error));
            }
        } else {
            valid = true;
            spinner.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            TextView text = (TextView) spinner.getChildAt(0);
            text.setTextColor(getContext().getResources().getColor(R.color.black));
        }
        return valid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = super.getView(position, convertView, parent);
        TextView tv = (TextView) v;
        tv.setText(getItem(position));
        // The typeface is loaded from assets on every call. Position 0, the placeholder, is drawn
        // gray.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/CenturyGothicStd.ttf");
        tv.setTypeface(font);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        if (position == 0) {
            tv.setTextColor(getContext().getResources().getColor(android.R.color.darker_gray));
        }
        return tv;
    }


    @Override
    public boolean isValid() {
        return this.valid;
    }

    @Override
    public void hide() {
        // A hidden field is marked valid, so it never blocks validation.
        this.container.setVisibility(View.GONE);
        this.visible = false;
        this.valid = true;
    }

    @Override
    public void show() {
        this.container.setVisibility(View.VISIBLE);
        this.visible = true;
    }

    protected void initSpinner() {
        // Needs container and spinnerId already set. Builder sets both through its setters before
        // build().
        spinner = (Spinner) container.findViewById(spinnerId);
        spinner.setOnItemSelectedListener(this);
    }

    public boolean isShown() {
        return this.visible;
    }

    /**
     * Fills the fields one by one and attaches the spinner in build(). rows and groups stay null,
     * so selections never switch sections.
     */
    public static class Builder {
        private SpinnerItemAdapter spinnerAdapter;

        public Builder(Context context, int textViewResourceId, String[] objects) {
            spinnerAdapter = new SpinnerItemAdapter(context, textViewResourceId, objects);
        }


        public Builder setSpinnerId(int spinnerId) {
            spinnerAdapter.spinnerId = spinnerId;
            return this;
        }

        public Builder setContainer(View container) {
            spinnerAdapter.container = container;
            return this;
        }

        public Builder setListener(NameChangeListener listener) {
            spinnerAdapter.listener = listener;
            return this;
        }

        public Builder setValues(String[] values) {
            spinnerAdapter.values = values;
            return this;
        }

        public SpinnerItemAdapter build() {
            spinnerAdapter.initSpinner();
            return spinnerAdapter;
        }

    }

}
