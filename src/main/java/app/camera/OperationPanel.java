/*
 * Builds, shows and hides option panels for the editor screen: a text list, a channel slider with
 * a spinner, a grid and a horizontal strip of effect thumbnails, a text label, and two dialogs.
 * The caller must set listContainer, panelContainer and bottomContainer first. Most show methods
 * add their view to one of them, record it in currentView and slide it up over 300 ms, and
 * hideWithDuration later slides it down and removes it. User picks go to empty hook methods for
 * subclasses. The listener classes in this package keep a reference to the panel and write
 * channel, channelValues and halfEffect.
 */
package app.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.Lordenia.BlenderPhotoEditor.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import app.effect.Effect;
import app.photo.PhotoUtils;
import dialogs.ChoiceDialog;
import local.LocalOperation;
import remote.RemoteOperation;
import ui.activity.EditorActivity;

import java.util.Arrays;
import java.util.List;

public class OperationPanel {

    /**
     * Used for inflating views, reading colors and strings, measuring the display and posting to
     * the UI thread.
     */
    public EditorActivity activity;

	/**
	 * None of the three containers is assigned in this class, so the show methods that use them
	 * throw NullPointerException until a caller sets them; listContainer takes list panels,
	 * panelContainer takes slider, grid, strip and text panels.
	 */
	public ViewGroup listContainer;
	public ViewGroup panelContainer;
	/**
	 * Holds the top menu strip; showTopMenu clears it before each use.
	 */
	public ViewGroup bottomContainer;
    /**
     * The panel most recently added by a show method; hideWithDuration removes it and sets it back
     * to null.
     */
    public View currentView;

	/**
	 * scrollView and scrollContent are replaced on every createScrollList call; child i of
	 * scrollContent is the item for operations element i.
	 */
	public HorizontalScrollView scrollView;
    public LinearLayout scrollContent;
	public GridView gridView;

    /**
     * Raw list whose elements are cast to Effect in the strip and grid, so any other element type
     * fails with ClassCastException.
     */
    public List operations;
    /**
     * Created lazily in showGrid and reused by later calls; updateSelection refreshes it.
     */
    public BaseAdapter gridAdapter;
    public ArrayAdapter listAdapter;
    /**
     * One drawable shared by every panel that sets it as background: Col_top fill with a 10 px
     * white stroke.
     */
    public android.graphics.drawable.GradientDrawable background;

    /**
     * Full width, content height; the same instance is reused for the strip, its content and the
     * toggle wrapper.
     */
    public LinearLayout.LayoutParams scrollParams;

    public OperationPanel(EditorActivity activity) {
        this.activity = activity;
		background = new android.graphics.drawable.GradientDrawable();
		background.setColor(activity.getResources().getColor(R.color.Col_top));
		background.setStroke(1* 10, activity.getResources().getColor(R.color.white));
		scrollParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Row labels for showBottomList.
     */
    public String[] operationNames;
    /**
     * Slider value of each channel as an int percent 0 to 100, created by showRange, written by
     * SeekBarListener and read by SpinnerListener to move the bar on a channel switch.
     */
    public int[] channelValues;
    /**
     * halfEffect is flipped by ToggleEffectListener; hasToggle together with mode 1 makes
     * wrapWithToggle add the toggle button.
     */
    public boolean halfEffect, hasToggle;

	/**
	 * Target decode size for thumbnails the strip loads from a URL through ImageLoader.
	 */
	public ImageSize thumbSize = new ImageSize(140, 140);

    /**
     * Strip items carry their operation index as view id, so the index reaches onItemSelected.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        public void onClick(View v) {
            onItemSelected(v.getId());
        }
    };
    /**
     * Sends the tapped list row position to onOperationSelected.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
            onOperationSelected(pos);
        }
    };
    /**
     * Set by each show method that takes a mode; wrapWithToggle reads it.
     */
    public int mode;

    /**
     * Inflates the list layout, adds it to listContainer with the given params, makes it
     * currentView and fills it with options; radio switches rows to single-choice rows with a
     * visible check mark.
     */
    public final void showListOptions(List options, String active, String title, boolean radio, RelativeLayout.LayoutParams params) {
        int layout = R.layout.part_list_options;
        LayoutInflater inflater = activity.getLayoutInflater();
        View optsView = inflater.inflate(layout, null);

        listContainer.addView(optsView, params);
        currentView = optsView;

        if (optsView != null) {
            // Starts 500 px below its place and slides up over 300 ms.
            optsView.setTranslationY(500f);
            optsView.animate().setDuration(300).translationY(0f);
        }

        TextView tv = (TextView) optsView.findViewById(R.id.options_title_tv);
        // A null or empty title hides the header instead of showing a blank line.
        if (title == null || "".equals(title)) {
        	tv.setVisibility(View.GONE);
        } else {
        	tv.setText(title);
        	tv.setTextColor(Color.WHITE);
        }

        int itemResource = android.R.layout.simple_list_item_1;
        if (radio)
            itemResource = android.R.layout.simple_list_item_single_choice;
        
        listAdapter = new ArrayAdapter<String>(activity, itemResource, options);

        ListView lv = (ListView) optsView.findViewById(R.id.options_lv);

        // Single choice mode is set even for plain rows, so one row is always tracked as checked.
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setOnItemClickListener(itemClickListener);
        lv.setAdapter(listAdapter);

        // A null active checks the first row; otherwise the row equal to active is checked, and
        // indexOf gives -1 when no row matches.
        int activeIndex = 0;
        if (active != null)
            activeIndex = options.indexOf(active);

        lv.setItemChecked(activeIndex, true);
    }

    /**
     * Hook for a tapped list row; empty here, like every on...Selected, onValueChanged,
     * onEffectToggled and onTextEntered hook in this class.
     */
    public void onOperationSelected(int position) {
    }

    /**
     * Used only by the top menu strip, so a tapped item's index arrives at onMenuSelected rather
     * than onItemSelected.
     */
    public View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onMenuSelected(view.getId());
        }
    };

    /**
     * Replaces bottomContainer's contents with a strip built from operations; the strip is not
     * stored in currentView, so hide leaves it in place.
     */
    public final void showTopMenu() {

        HorizontalScrollView container = createScrollList(toggleClickListener);
        bottomContainer.setBackgroundColor(activity.getResources().getColor(R.color.Col_top));
        bottomContainer.removeAllViews();
        bottomContainer.addView(container, scrollParams);
    }
    
    /**
     * Shows operationNames as plain rows anchored at the bottom center of listContainer under the
     * menu title.
     */
    public final void showBottomList(int mode) {
        this.mode = mode;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        showListOptions(Arrays.asList(operationNames), "", activity.getString(R.string.title_menu), false, params);
    }

    public void onValueChanged(float value) {
    }

    /**
     * Fills a new horizontal strip with one inflated item per Effect in operations, each with
     * weight 1 and zero width so the items share the width when they fit the viewport. A thumbnail
     * path containing "http" anywhere is treated as a URL and loaded by ImageLoader; other paths
     * are loaded as assets, with argument 4 for LocalOperation, 2 for RemoteOperation and 1
     * otherwise. A null path uses the effect's own bitmap.
     */
    public final HorizontalScrollView createScrollList(View.OnClickListener clickListener) {
        scrollView = new HorizontalScrollView(activity);
        scrollView.setFillViewport(true);

        scrollContent = new LinearLayout(activity);
        scrollContent.setLayoutParams(scrollParams);

        scrollContent.setGravity(Gravity.CENTER);
        scrollView.addView(scrollContent);

        if (operations != null) {
            for (int i = 0; i < operations.size(); i++) {
                LinearLayout operationItem = null;
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                operationItem = (LinearLayout) inflater.inflate(R.layout.part_operation, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                                LinearLayout.LayoutParams.MATCH_PARENT, 1);
                operationItem.setLayoutParams(lp);

                scrollContent.addView(operationItem);

                Effect op = (Effect) operations.get(i);
                ImageView iv = (ImageView) operationItem.findViewById(R.id.operation_iv);
                Bitmap b = null;
                if (op.getThumbnailPath() != null) {
					if (op instanceof LocalOperation) {
						b = PhotoUtils.instance.loadAssetBitmap(op.getThumbnailPath(), 4);
						iv.setImageBitmap(b);
					} else if (op instanceof RemoteOperation) {
						String preview = op.getThumbnailPath();
						if (preview.contains("http")) {
							ImageLoader.getInstance().displayImage(preview, iv, thumbSize);
						} else {
							b = PhotoUtils.instance.loadAssetBitmap(preview, 2);
							iv.setImageBitmap(b);
						}
					} else {
						if (!op.getThumbnailPath().contains("http")) {
							b = PhotoUtils.instance.loadAssetBitmap(op.getThumbnailPath(), 1);
							iv.setImageBitmap(b);
						} else {
							ImageLoader.getInstance().displayImage(op.getThumbnailPath(), iv, thumbSize);
						}
					}                  
                } else {
                    b = op.getThumbnailBitmap();
                    iv.setImageBitmap(b);
                }

                TextView tv = (TextView) operationItem.findViewById(R.id.operation_tv);
                tv.setText(op.getName());
                // The id is the index into operations; the click listener passes it on as the item
                // position.
                operationItem.setId(i);
                operationItem.setOnClickListener(clickListener);
            }
        }
        // Deferred to the UI queue so the new strip is laid out before updateSelection reads child
        // positions and widths.
        scrollView.post(new Runnable() {
			
			@Override
			public void run() {
				updateSelection(true);
			}
		});
        return scrollView;
    }

    public int getHighlightColorRes() {
    	throw null;
    }
    
    /**
     * Clears the background of every strip item, then highlights the item at selectedIndex and,
     * when smooth is true, scrolls the strip to center it on screen. Example: a 1080 px wide
     * display and an item with left 600 and width 200 give dx = 600 - (1080 - 200) / 2 = 160,
     * which puts the item at screen x 440 with 440 px free on each side.
     */
    public void updateSelection(boolean smooth) {
		if (scrollContent != null && operations != null) {
			// Skipped while operations is null, since the scroll list then has no items.
			for (int i = 0; i < operations.size(); i++) {
				View v = scrollContent.getChildAt(i);
				if (v != null) { 
					v.setBackgroundColor(0);
				}
				
			}
			View v = scrollContent.getChildAt(selectedIndex);
			if (v != null) {
				if (smooth) {
					int x = v.getLeft();
					int y = v.getTop();
					Display display = activity.getWindowManager().getDefaultDisplay();
					Point size = new Point();
					display.getSize(size);
					// center the selected item horizontally
					int dx = x - ((size.x - v.getWidth()) / 2);
					scrollView.scrollTo(dx, y);
                }
				// getHighlightColorRes must be overridden; the base version throws.
				v.setBackgroundColor(activity.getResources().getColor(getHighlightColorRes()));
			}
		}
    	// Makes the grid rebind its cells so getView moves the highlight to the new selectedIndex.
    	if (gridAdapter != null && gridView != null) {
    		gridAdapter.notifyDataSetChanged();
    	}
    }

    public void onItemSelected(int position) {
    }

    /**
     * Index highlighted in the strip and grid; it is not written in this class, so a subclass sets
     * it before calling updateSelection or showGrid.
     */
    public int selectedIndex;

    /**
     * Hides currentView with the default 200 ms slide.
     */
    public final boolean hide(AnimatorListenerAdapter listener) {
        return hideWithDuration(listener, 200);
    }

    /**
     * Returns true whenever a currentView existed, even if it was removed without animation. The
     * listener gets onAnimationEnd on every path: at once with a null Animator when there is no
     * view, no parent or a zero duration, otherwise when the slide finishes.
     */
    public final boolean hideWithDuration(final AnimatorListenerAdapter listener, int durationMs) {
        boolean animated = false;
        if (currentView != null) {
            final ViewGroup p = (ViewGroup)(currentView.getParent());
            // Captured because a new panel may become currentView before the slide ends; the end
            // callback removes this captured view and clears currentView only if it still points
            // to it, so the newer panel is kept.
            final View hidingView = currentView;
            if (p != null) {
                // A zero duration removes the view synchronously, before the listener runs.
                if (durationMs == 0) {
                    p.removeView(currentView);
                    currentView = null;
                    if (listener != null)
                        listener.onAnimationEnd(null);
                }
                else
                    currentView.animate().setDuration(durationMs).translationY(500f).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                p.removeView(hidingView);
                                if (currentView == hidingView)
                                    currentView = null;
                                if (listener != null) {
                                    listener.onAnimationEnd(animation);
                                }
                            }
                        });
            }
            else {
                // The view is already detached, so only the reference is dropped.
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
                currentView = null;
            }
            animated = true;
        }
        else {
            if (listener != null)
                listener.onAnimationEnd(null);
        }
        return animated;
    }

    /**
     * Index of the channel the slider edits; SpinnerListener sets it and showRange resets it to 0.
     */
    public int channel;

    /**
     * Text size in scaled pixels for showText.
     */
    public int textSize = 32;
    public int padding = 10;

    /**
     * DialogCallback passes the picked color value here.
     */
    public void onSectionSelected(int position) {
    }
    
    public void onEffectToggled(boolean value) {
    }
 
    public void onMenuSelected(int id) {
    }

    public void onTextEntered(String text) {
    }    

    /**
     * Shows a slider plus a spinner of channel names from the string-array resource title. Each
     * fraction in values is scaled to a whole percent, truncated, so 0.375 becomes 37 and 0.999
     * becomes 99. values must have at least one element, and at least as many as the spinner has
     * entries, because SpinnerListener indexes channelValues by spinner position.
     */
    public final void showRange(int mode, int title, float[] values) {
        this.mode = mode;
        int id = R.layout.part_operations_range;
        LayoutInflater inflater = activity.getLayoutInflater();
        View optsView = inflater.inflate(id, null);

        channelValues = new int[values.length];

        for (int i = 0; i < channelValues.length; i++) {
            channelValues[i] = (int)(values[i] * 100);
        }

        SeekBar sb = (SeekBar) optsView.findViewById(R.id.operation_sb);
        // Starts the bar at channel 0, matching the spinner's first entry.
        sb.setProgress(channelValues[0]);
        sb.setOnSeekBarChangeListener(new SeekBarListener(this));
        // Keeps the container from stealing horizontal drags meant for the bar.
        sb.setOnTouchListener(new TouchListener(this));

        Spinner s = (Spinner) optsView.findViewById(R.id.operation_names_spin);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                                                 activity, title, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        s.setAdapter(adapter);
        // Picking a channel moves the bar to that channel's stored value; when that differs from
        // the current progress, SeekBarListener also reports it through onValueChanged.
        s.setOnItemSelectedListener(new SpinnerListener(this, sb));

        optsView.setBackgroundDrawable(background);
        optsView.setPadding(10, 20, 10, 10);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        panelContainer.addView(optsView, params);
        this.currentView = optsView;

        optsView.setTranslationY(500f);
        optsView.animate().setDuration(300).translationY(0f);
        // Reset after the listeners are attached so the first move writes into channel 0.
        channel = 0;
    }

    /**
     * Shows operations as a 500 px high grid in panelContainer; the single adapter reads
     * operations and selectedIndex each time a cell is drawn, so later changes show after
     * notifyDataSetChanged.
     */
    public final void showGrid(int mode) {
        this.mode = mode;
        int containerResourceId = R.layout.part_grid_operations;
        LayoutInflater inflater = activity.getLayoutInflater();
        View optionsView = inflater.inflate(containerResourceId, null);
        optionsView.setBackgroundDrawable(background);
        optionsView.setPadding(10, 20, 10, 10);
        gridView = (GridView) optionsView.findViewById(R.id.ops_gv);

        if (gridAdapter == null)
        gridAdapter = new BaseAdapter() {

            @Override
            public int getCount() {
                if (operations == null)
                    return 0;
                return operations.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater)
                                              activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.part_operation, null);
                }

                int operationIndex = position;
                // A position past the end is clamped to the last item; with 3 operations, position
                // 5 draws item 2. getCount returns 0 for a null or empty list, so no cell is
                // requested then.
                if (position > 0 && position >= operations.size())
                    operationIndex = operations.size() - 1;

                Effect op = (Effect) operations.get(operationIndex);

                ImageView iv = (ImageView) convertView.findViewById(R.id.operation_iv);
                Bitmap b = null;
                if (op.getThumbnailPath() != null) {
					// Grid thumbnails: a path containing "http" loads through ImageLoader with no
					// size limit, another path loads as an asset with argument 1, and a null path
					// uses the effect's bitmap.
					if (op.getThumbnailPath().contains("http")) {
						ImageLoader.getInstance().displayImage(op.getThumbnailPath(), 
								new ImageViewAware(iv), 
								null, null);
					} else {
						b = PhotoUtils.instance.loadAssetBitmap(op.getThumbnailPath(), 1);
						iv.setImageBitmap(b);
					}
                } else {
                    b = op.getThumbnailBitmap();
                    iv.setImageBitmap(b);
                }

                TextView tv = (TextView) convertView.findViewById(R.id.operation_tv);
                tv.setText(op.getName());
                // Only the thumbnail gets the highlight color, not the whole cell.
                if (operationIndex == selectedIndex) {
                	iv.setBackgroundColor(activity.getResources().getColor(getHighlightColorRes()));
                } else {
                	iv.setBackgroundColor(0);
				}
                return convertView;
            }
        };

        gridView.setAdapter(gridAdapter);
        // Scrolls the grid so the selected item is in view when it opens.
        gridView.setSelection(selectedIndex);
        gridView.setOnItemClickListener(gridClickListener);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                500);
        panelContainer.addView(optionsView, params);

        this.currentView = optionsView;

        optionsView.setTranslationY(500f);
        optionsView.animate().setDuration(300).translationY(0f);
	}

    /**
     * In mode 1 with hasToggle set, puts a square toggle button left of the strip inside a new
     * row; otherwise the strip is returned as is. The row holds the scrollView field, which is the
     * passed view when called from showScrollPanel. Button size is 45 dp rounded to pixels: at
     * density 2.0, 45 * 2 + 0.5 = 90.5 gives 90 px.
     */
    public View wrapWithToggle(HorizontalScrollView view) {
		ViewGroup v = view;
		if (mode == 1 && hasToggle) {
			LinearLayout wrapper = new LinearLayout(activity);
			wrapper.setGravity(Gravity.CENTER);
			wrapper.setOrientation(LinearLayout.HORIZONTAL);
			
			ImageButton toggle = new ImageButton(activity);
			float density = activity.getResources().getDisplayMetrics().density;
			int bitmapSize = (int)(45 * density + 0.5f);
			toggle.setBackgroundDrawable(null);
			int resId = halfEffect ? R.drawable.effect_half : R.drawable.effect_full;
			toggle.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				activity.getResources(), resId), bitmapSize, bitmapSize, true));
			toggle.setOnClickListener(new ToggleEffectListener(this, bitmapSize, toggle));
			wrapper.addView(toggle);
			wrapper.addView(scrollView, scrollParams);
			v = wrapper;
		}

		// Background and padding go on whichever view is returned, the row or the bare strip.
		v.setBackgroundDrawable(background);
		v.setPadding(10, 20, 10, 10);
		return v;
    }

    public final void showScrollPanel(int mode) {
        this.mode = mode;
        // This local shadows the scrollContent field and holds the HorizontalScrollView, not the
        // item row.
        HorizontalScrollView scrollContent = createScrollList(clickListener);
        View container = wrapWithToggle(scrollContent);
        panelContainer.addView(container, scrollParams);
        this.currentView = container;

        if (container != null) {
            // Starts only 200 px low, unlike the other panels' 500 px.
            container.setTranslationY(200f);
            container.animate().setDuration(300).translationY(0f);
        }
    }

    /**
     * Grid taps reach the same onItemSelected hook as strip taps, with the cell position as index.
     */
    public AdapterView.OnItemClickListener gridClickListener = new AdapterView.OnItemClickListener() {

        public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
            onItemSelected(pos);
        }
    };

    /**
     * Shows text as a full-size white monospace label in panelContainer and makes it currentView.
     */
    public final void showText(String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(textSize);
        tv.setPadding(padding, 2 * padding, padding, 2 * padding);
        tv.setGravity(Gravity.CENTER);
        tv.setTypeface(Typeface.MONOSPACE);
        tv.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                            RelativeLayout.LayoutParams.MATCH_PARENT);
        tv.setBackgroundDrawable(background);
        tv.setPadding(10, 20, 10, 10);
        panelContainer.addView(tv, params);
        this.currentView = tv;

        tv.setTranslationY(500f);
        tv.animate().setDuration(300).translationY(0f);
    }

    /**
     * Shows choices as radio rows centered in listContainer with active checked.
     */
    public final void showCenteredList(String active, String title, List choices) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        showListOptions(choices, active, title, true, params);
    }

    /**
     * Opens a dialog with an edit field prefilled with text; OK passes the entered text to
     * onTextEntered unless it is empty, and Cancel does nothing besides closing.
     */
    public final void showTextInputDialog(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.dialog_title_text));
        final EditText input = new EditText(activity);
        input.setText(text);
        builder.setView(input);
        builder.setPositiveButton(activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {

            public final void onClick(DialogInterface dialog, int which) {
                String text = input.getText().toString();
                if (text != null && !"".equals(text))
                    onTextEntered(text);
            }
        });

        DialogInterface.OnClickListener cancelListener = new CancelListener();

        builder.setNegativeButton(activity.getString(android.R.string.cancel), cancelListener);

        builder.show();

    }

    /**
     * Posts to the UI thread so it can be called from a worker thread; ShowProgressTask makes the
     * same label visible again.
     */
    public final void hideProgress() {
        activity.runOnUiThread(new Runnable() {

            public void run() {
                activity.findViewById(R.id.process_tv).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Picks made in the dialog reach onSectionSelected through DialogCallback.
     */
    public final void showMenuDialog(int arrayId) {
        ChoiceDialog dialog = new ChoiceDialog(activity, arrayId, new DialogCallback(this));
        dialog.dialog.show();
    }
}
