package com.cyrerex.camera.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyrerex.camera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Show dialog color wrapper
 */
public class ColorPickerDialog extends DialogFragment {

    /**
     * Arguments keys for dialog
     */
    protected static final String KEY_COLORS = "colors";
    protected static final String KEY_SELECTED_COLOR = "selected_color";
    protected static final String KEY_COLUMNS = "columns";
    protected static final String KEY_TITLE_ID = "title_id";

    /**
     * Dialog instanced variables
     */
    private int[] colors = new int[0];
    private int selected;
    private OnColorSelectedListener listener;
    private GridView grid;
    private ColorGridAdapter adapter;
    private int value = 0;
    private int columns = 3;
    private int layoutId = R.layout.color_grid;


    /**
     * Retrieves a instance
     */
    public static ColorPickerDialog getInstance() {
        return new ColorPickerDialog();
    }

    /**
     * Retrieves a instance
     */
    public static ColorPickerDialog getInstance(int[] colors, int selectedColor, int columns) {
        ColorPickerDialog dialog = getInstance();
        dialog.initialize(colors, selectedColor, columns);
        return dialog;
    }

    /**
     * Sets arguments
     */
    public void setArguments(int columns) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_COLUMNS, columns);
        setArguments(bundle);
    }

    /**
     * Initialize
     */
    public void initialize(int[] colors, int selectedColor, int columns) {
        // The array is held by reference, not copied.
        this.colors = colors;
        this.columns = columns;
        this.selected = selectedColor;
        // Only the column count travels in the arguments. Colors and selection survive recreation
        // through onSaveInstanceState. The framework rejects setArguments once the fragment is
        // added and its state saved, so this must be called before showing.
        setArguments(this.columns);
    }

    /**
     * Set on select listener
     */
    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Set preferences
     */
    public void setPreference() {
        this.tryBindLists();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Fixed pixel size, not dp, so the dialog's on-screen size changes with screen
            // density. The transparent background lets the layout's own shape show.
            this.getDialog().getWindow().setLayout(1000, 730);
            this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Event: On dialog attach
     *
     * @param activity The current activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Binds early only when colors were already supplied; the grid itself is bound later in
        // onCreateDialog.
        if (this.colors.length > 0) {
            this.tryBindLists();
        }
    }

    /**
     * Create view
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        /**
         * Get view
         */
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.color_dialog, null);


        /**
         * Reads values from the arguments
         */
        if (getArguments() != null) {
            this.columns = getArguments().getInt(KEY_COLUMNS);
        }

        /**
         * Restores values saved
         */
        if (savedInstanceState != null) {
            this.colors = savedInstanceState.getIntArray(KEY_COLORS);
            // Unboxing relies on onSaveInstanceState always writing this key alongside the colors.
            this.selected = (Integer) savedInstanceState.getSerializable(KEY_SELECTED_COLOR);
            this.tryBindLists();
        }

        /**
         * Find all views and set values
         */
        this.grid = (GridView) v.findViewById(R.id.color_dialog_id);
        this.grid.setNumColumns(this.columns);
        this.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is not saved with the state. After recreation it stays null unless
                // set again, and a tap then only dismisses.
                if (null != listener) {
                    listener.onColorSelected(adapter.getItem(position));
                }
                ColorPickerDialog.this.dismiss();
            }
        });
        // The grid exists only from here, so earlier tryBindLists calls could at most create the
        // adapter.
        this.tryBindLists();


        /**
         * Create the dialog
         */
        return new AlertDialog.Builder(getActivity())
                .setView(v)
                .create();
    }

    /**
     * Bind lists
     */
    private void tryBindLists() {
        // The adapter is created once, and only while attached, since it inflates views through
        // getActivity. It copies colors at construction, so colors set afterwards do not appear.
        if (this.isAdded() && this.adapter == null) {
            this.adapter = new ColorGridAdapter();
        }

        // Both must exist. Until onCreateDialog creates the grid, the selection is not pushed.
        if (null != this.adapter && null != this.grid) {
            this.adapter.setSelectedColor(this.selected);
            this.grid.setAdapter(this.adapter);
        }
    }

    /**
     * Save instance
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntArray(KEY_COLORS, this.colors);
        outState.putSerializable(KEY_SELECTED_COLOR, this.selected);
    }

    /**
     * Sets color view value
     *
     * @param view The view
     * @param rgb  The rgb
     */
    private static void setColorViewValue(View view, int rgb) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Resources res = imageView.getContext().getResources();

            /**
             * Get old image view drawable
             */
            Drawable currentDrawable = imageView.getDrawable();
            GradientDrawable colorChoiceDrawable;


            /**
             * Prepare drawable
             */
            if ((currentDrawable != null) && (currentDrawable instanceof GradientDrawable)) {
                colorChoiceDrawable = (GradientDrawable) currentDrawable;
            } else {
                colorChoiceDrawable = new GradientDrawable();
                colorChoiceDrawable.setShape(GradientDrawable.OVAL);
            }

            /**
             * Get drawable color
             */
            // Darkens each channel to 75% (192/256) with integer division. For example, 255
            // becomes 191 and 200 becomes 150.
            int darkenColor = android.graphics.Color.rgb(android.graphics.Color.red(rgb) * 192 / 256, android.graphics.Color.green(rgb) * 192 / 256, android.graphics.Color.blue(rgb) * 192 / 256);


            /**
             * Apply color
             */
            colorChoiceDrawable.setColor(rgb);
            // 1 dp converted to pixels and truncated. For example, density 2.0 gives a 2 px
            // stroke.
            colorChoiceDrawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, res.getDisplayMetrics()), darkenColor);
            imageView.setImageDrawable(colorChoiceDrawable);
        }
    }

    /**
     * Dialog event listener
     */
    public interface OnColorSelectedListener {

        /**
         * The selected color callback
         *
         * @param color The selected color
         */
        void onColorSelected(int color);
    }

    /**
     * The color selector adapter
     */
    private class ColorGridAdapter extends BaseAdapter {

        /**
         * The instance variables
         */
        private List<Integer> choice = new ArrayList<Integer>();
        private int selected;

        /**
         * The color grid adapter constructor
         */
        private ColorGridAdapter() {
            // Copies the color values at construction; later changes to the array are not
            // reflected.
            for (int c : colors) {
                choice.add(c);
            }
        }

        /**
         * Get single color items
         *
         * @return Choice count
         */
        @Override
        public int getCount() {
            return choice.size();
        }

        /**
         * Get item int
         *
         * @param position The position
         * @return Return item
         */
        @Override
        public Integer getItem(int position) {
            return choice.get(position);
        }

        /**
         * Get item id
         *
         * @param position The current position
         * @return The color value at the position
         */
        @Override
        public long getItemId(int position) {
            // The color value doubles as the row id, so duplicate colors share an id.
            return choice.get(position);
        }

        /**
         * Event getView
         *
         * @param position    The position
         * @param convertView The view
         * @param parent      The item group
         * @return The convert view
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            /**
             * Create view if it null
             */
            if (v == null) {
                // Inflated only when no recycled view is offered; recycled views are recolored
                // below.
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                v = inflater.inflate(layoutId, parent, false);
            }

            /**
             * Get value from view
             */
            int rgb = this.getItem(position);

            /**
             * Let the view color our color
             */
            ColorPickerDialog.setColorViewValue(v.findViewById(R.id.color_view), rgb);
            this.setBorderView((ImageView) v.findViewById(R.id.color_border), Color.WHITE);
            this.setBorderView((ImageView) v.findViewById(R.id.color_frame), Color.rgb(0x88, 0x17, 0x05));
            // The mark appears only on exact equality of the full int, alpha included.
            v.findViewById(R.id.color_selected).setVisibility((rgb == selected) ? View.VISIBLE : View.INVISIBLE);

            return v;
        }

        /**
         * Border view
         *
         * @param imageView The image view instance
         * @param color     The color value
         */
        private void setBorderView(ImageView imageView, int color) {
            GradientDrawable colorChoiceDrawable;


            /**
             * Get drawable
             */
            Drawable currentDrawable = imageView.getDrawable();
            if ((null != currentDrawable) && (currentDrawable instanceof GradientDrawable)) {
                colorChoiceDrawable = (GradientDrawable) currentDrawable;
            } else {
                colorChoiceDrawable = new GradientDrawable();
                colorChoiceDrawable.setShape(GradientDrawable.OVAL);
            }


            /**
             * Apply color
             */
            Resources res = imageView.getContext().getResources();
            colorChoiceDrawable.setColor(color);
            // Stroke and fill share one color, so the ring appears as a solid 1 dp disc edge.
            colorChoiceDrawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, res.getDisplayMetrics()), color);
            imageView.setImageDrawable(colorChoiceDrawable);
        }

        /**
         * Set selected color
         *
         * @param color The selected color
         */
        public void setSelectedColor(int color) {
            // Redraws only on a real change. The initial selection is 0, so passing 0 first
            // triggers no refresh.
            if (this.selected != color) {
                this.selected = color;
                this.notifyDataSetChanged();
            }
        }
    }
}
