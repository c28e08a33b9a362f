/*
 * Binds the tuner display layout. bind checks twenty-one child ids under a root ConstraintLayout
 * in a fixed order and throws a NullPointerException naming the first one missing. Sixteen of the
 * found views become public fields: two rectangles, the frequency and mistake texts, two mistake
 * triangles, the notes RecyclerView, its disabler view and eight strip images named minus and plus
 * 10, 20, 30 and 40. The other five must exist but are not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradario.guitar.tuner.R;

public final class TunerDisplayBinding implements ViewBinding {
    /**
     * Holds the view bind received, which getRoot returns.
     */
    private final ConstraintLayout rootLayout;
    public final View bottomRectangle;
    public final TextView frequencyText;
    public final TextView mistakeInCentsText;
    public final ImageView negativeMistakeTriangle;
    public final RecyclerView notesRecyclerView;
    public final ImageView positiveMistakeTriangle;
    public final View recyclerViewDisabler;
    public final ImageView stripsForMistakeMinus10;
    public final ImageView stripsForMistakeMinus20;
    public final ImageView stripsForMistakeMinus30;
    public final ImageView stripsForMistakeMinus40;
    public final ImageView stripsForMistakePlus10;
    public final ImageView stripsForMistakePlus20;
    public final ImageView stripsForMistakePlus30;
    public final ImageView stripsForMistakePlus40;
    public final View topRectangle;

    /**
     * Receives all twenty-one looked-up views in lookup order after the root and keeps the sixteen
     * exposed ones.
     */
    private TunerDisplayBinding(ConstraintLayout rootLayout,
            ImageView allBlackStripsImage, Space bannerSpace,
            View bottomRectangle, TextView frequencyHzText,
            TextView frequencyText, TextView mistakeInCentsText,
            ImageView negativeMistakeTriangle, TextView noteText,
            RecyclerView notesRecyclerView, ImageView positiveMistakeTriangle,
            View recyclerViewDisabler, ImageView stripsForMistakeMinus10,
            ImageView stripsForMistakeMinus20, ImageView stripsForMistakeMinus30,
            ImageView stripsForMistakeMinus40, ImageView stripsForMistakePlus10,
            ImageView stripsForMistakePlus20, ImageView stripsForMistakePlus30,
            ImageView stripsForMistakePlus40, Guideline stripsTopGuideline,
            View topRectangle) {
        this.rootLayout = rootLayout;
        this.bottomRectangle = bottomRectangle;
        this.frequencyText = frequencyText;
        this.mistakeInCentsText = mistakeInCentsText;
        this.negativeMistakeTriangle = negativeMistakeTriangle;
        this.notesRecyclerView = notesRecyclerView;
        this.positiveMistakeTriangle = positiveMistakeTriangle;
        this.recyclerViewDisabler = recyclerViewDisabler;
        this.stripsForMistakeMinus10 = stripsForMistakeMinus10;
        this.stripsForMistakeMinus20 = stripsForMistakeMinus20;
        this.stripsForMistakeMinus30 = stripsForMistakeMinus30;
        this.stripsForMistakeMinus40 = stripsForMistakeMinus40;
        this.stripsForMistakePlus10 = stripsForMistakePlus10;
        this.stripsForMistakePlus20 = stripsForMistakePlus20;
        this.stripsForMistakePlus30 = stripsForMistakePlus30;
        this.stripsForMistakePlus40 = stripsForMistakePlus40;
        this.topRectangle = topRectangle;
    }

    /**
     * view must be the root of the tuner display layout. findViewById searches it and its
     * descendants, and the root is cast to ConstraintLayout only in the final return.
     */
    public static TunerDisplayBinding bind(View view) {
        // i is reassigned before every lookup, so whichever findViewById returns null, the throw
        // at the end reports that id.
        int i = R.id.allBlackStripsImage;
        ImageView allBlackStripsImage = (ImageView) view.findViewById(R.id.allBlackStripsImage);
        if (allBlackStripsImage != null) {
            i = R.id.bannerSpace;
            // bannerSpace is androidx.legacy.widget.Space, so the layout must use that class under
            // this id or the cast fails with ClassCastException.
            Space bannerSpace = (Space) view.findViewById(R.id.bannerSpace);
            if (bannerSpace != null) {
                i = R.id.bottom_rectangle;
                // The two rectangles and recyclerViewDisabler are fetched as plain View, so any
                // widget type satisfies those ids.
                View bottomRectangle = view.findViewById(R.id.bottom_rectangle);
                if (bottomRectangle != null) {
                    i = R.id.frequency_hz_text;
                    // frequency_hz_text and frequencyText are separate ids, and both must be
                    // present even though only frequencyText is exposed.
                    TextView frequencyHzText = (TextView) view.findViewById(R.id.frequency_hz_text);
                    if (frequencyHzText != null) {
                        i = R.id.frequencyText;
                        TextView frequencyText = (TextView) view.findViewById(R.id.frequencyText);
                        if (frequencyText != null) {
                            i = R.id.mistakeInCentsText;
                            TextView mistakeInCentsText = (TextView) view.findViewById(R.id.mistakeInCentsText);
                            if (mistakeInCentsText != null) {
                                i = R.id.negativeMistakeTriangle;
                                ImageView negativeMistakeTriangle = (ImageView) view.findViewById(R.id.negativeMistakeTriangle);
                                if (negativeMistakeTriangle != null) {
                                    i = R.id.note_text;
                                    // note_text uses an underscored id, unlike its camel-case
                                    // neighbours, and must match the layout's spelling exactly.
                                    TextView noteText = (TextView) view.findViewById(R.id.note_text);
                                    if (noteText != null) {
                                        i = R.id.notesRecyclerView;
                                        RecyclerView notesRecyclerView = (RecyclerView) view.findViewById(R.id.notesRecyclerView);
                                        if (notesRecyclerView != null) {
                                            i = R.id.positiveMistakeTriangle;
                                            ImageView positiveMistakeTriangle = (ImageView) view.findViewById(R.id.positiveMistakeTriangle);
                                            if (positiveMistakeTriangle != null) {
                                                i = R.id.recyclerViewDisabler;
                                                View recyclerViewDisabler = view.findViewById(R.id.recyclerViewDisabler);
                                                if (recyclerViewDisabler != null) {
                                                    i = R.id.stripsForMistakeMinus10;
                                                    // The strip lookups run minus 10 to minus 40, then
                                                    // plus 10 to plus 40. With all minus strips present
                                                    // and stripsForMistakePlus20 missing, i holds the
                                                    // plus 20 id and the message names it.
                                                    ImageView stripsForMistakeMinus10 = (ImageView) view.findViewById(R.id.stripsForMistakeMinus10);
                                                    if (stripsForMistakeMinus10 != null) {
                                                        i = R.id.stripsForMistakeMinus20;
                                                        ImageView stripsForMistakeMinus20 = (ImageView) view.findViewById(R.id.stripsForMistakeMinus20);
                                                        if (stripsForMistakeMinus20 != null) {
                                                            i = R.id.stripsForMistakeMinus30;
                                                            ImageView stripsForMistakeMinus30 = (ImageView) view.findViewById(R.id.stripsForMistakeMinus30);
                                                            if (stripsForMistakeMinus30 != null) {
                                                                i = R.id.stripsForMistakeMinus40;
                                                                ImageView stripsForMistakeMinus40 = (ImageView) view.findViewById(R.id.stripsForMistakeMinus40);
                                                                if (stripsForMistakeMinus40 != null) {
                                                                    i = R.id.stripsForMistakePlus10;
                                                                    ImageView stripsForMistakePlus10 = (ImageView) view.findViewById(R.id.stripsForMistakePlus10);
                                                                    if (stripsForMistakePlus10 != null) {
                                                                        i = R.id.stripsForMistakePlus20;
                                                                        ImageView stripsForMistakePlus20 = (ImageView) view.findViewById(R.id.stripsForMistakePlus20);
                                                                        if (stripsForMistakePlus20 != null) {
                                                                            i = R.id.stripsForMistakePlus30;
                                                                            ImageView stripsForMistakePlus30 = (ImageView) view.findViewById(R.id.stripsForMistakePlus30);
                                                                            if (stripsForMistakePlus30 != null) {
                                                                                i = R.id.stripsForMistakePlus40;
                                                                                ImageView stripsForMistakePlus40 = (ImageView) view.findViewById(R.id.stripsForMistakePlus40);
                                                                                if (stripsForMistakePlus40 != null) {
                                                                                    i = R.id.strips_top_guideline;
                                                                                    // Guideline is the ConstraintLayout helper class, so
                                                                                    // the layout's strips_top_guideline element must be
                                                                                    // one for this cast to hold.
                                                                                    Guideline stripsTopGuideline = (Guideline) view.findViewById(R.id.strips_top_guideline);
                                                                                    if (stripsTopGuideline != null) {
                                                                                        i = R.id.top_rectangle;
                                                                                        View topRectangle = view.findViewById(R.id.top_rectangle);
                                                                                        if (topRectangle != null) {
                                                                                            // Reached only when all twenty-one lookups
                                                                                            // succeeded. The arguments follow the constructor's
                                                                                            // parameter order, so a new view needs a matching
                                                                                            // lookup step, argument and parameter.
                                                                                            return new TunerDisplayBinding(
                                                                                                    (ConstraintLayout) view,
                                                                                                    allBlackStripsImage, bannerSpace,
                                                                                                    bottomRectangle, frequencyHzText,
                                                                                                    frequencyText, mistakeInCentsText,
                                                                                                    negativeMistakeTriangle, noteText,
                                                                                                    notesRecyclerView, positiveMistakeTriangle,
                                                                                                    recyclerViewDisabler, stripsForMistakeMinus10,
                                                                                                    stripsForMistakeMinus20,
                                                                                                    stripsForMistakeMinus30,
                                                                                                    stripsForMistakeMinus40,
                                                                                                    stripsForMistakePlus10,
                                                                                                    stripsForMistakePlus20,
                                                                                                    stripsForMistakePlus30,
                                                                                                    stripsForMistakePlus40,
                                                                                                    stripsTopGuideline, topRectangle);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs when any lookup returned null. getResourceName turns i into a name such as
        // <package>:id/top_rectangle, and no binding object exists at that point.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
