/*
 * Shows a step-by-step tutorial overlay over the activity's decor view, and keeps the current page
 * number in preferences, where -1 means disabled. setupTutorial reads the saved page, inflates the
 * overlay and hands off to the private setupPage. That method records the page and builds previous
 * and next callbacks through makeCallback, then has the public setupPage wire the buttons. A
 * button plays an exit animation, and only when it ends does the callback set up the neighbouring
 * page, save it and play an enter animation. Static fields hold the overlay, current page and
 * callbacks that closeTutorial, restartTutorial and executeTrigger depend on.
 */
package com.galnorio.ebobirthday.tutorial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebocore.preferences.PreferenceInterface;

public class Tutorial {
	/**
	 * Also the default when nothing is saved, so the overlay stays hidden until a page of 0 or
	 * more is stored, as restartTutorial does.
	 */
	private static final int TUTORIAL_DISABLED = -1;
	private static final String TAG = "EboTutorial";
	private static final String PREFS_CURRENT_TUTORIAL_PAGE = "CurrentTutorialPage";

	/**
	 * The overlay attached to the current activity. It is replaced on every setupTutorial call and
	 * is used by closeTutorial.
	 */
	private static View smTutorialView;
	private static View smRootView;
	private static TutorialPage smCurrentPage;
	/**
	 * Kept so restartTutorial can rebuild with the same pages.
	 */
	private static TutorialPage[] smPages;
	private static ButtonCallback smNextCallback;
	private static ButtonCallback smPrevCallback;

	public interface ButtonCallback {
		void onClick();
	}

	/**
	 * A null callback hides its button, so the first page has no previous button and the last has
	 * no next button. Each callback runs only after the dialog's exit animation ends, so the text
	 * is swapped while the dialog is off screen. The close button works on every page.
	 */
	static public void setupPage(Context context,
								 final PreferenceInterface preferenceInterface,
								 final View tutorialView,
								 int headerTextId,
								 int mainTextId,
								 final ButtonCallback prevCallback,
								 final ButtonCallback nextCallback) {

		((TextView)tutorialView.findViewById(R.id.tutorial_header)).setText(
				headerTextId);
		((TextView)tutorialView.findViewById(R.id.tutorial_main)).setText(
				mainTextId);

		final View dialog = tutorialView.findViewById(R.id.tutorial_dialog);
		final View highlightView = tutorialView.findViewById(R.id.highlight);

		final Button previousButton = tutorialView.findViewById(R.id.tutorial_previous);
		final Button nextButton = tutorialView.findViewById(R.id.tutorial_next);
		final View closeButton = tutorialView.findViewById(R.id.tutorial_close_button);

		previousButton.setVisibility(null == prevCallback ? View.GONE : View.VISIBLE);
		nextButton.setVisibility(null == nextCallback ? View.GONE : View.VISIBLE);

		// Returning true consumes the touch, so it does not reach the views under the dialog.
		tutorialView.findViewById(R.id.tutorial_dialog).setOnTouchListener((v, event) -> {
			/* Don't let through the touch events */
			return true;
		});

		previousButton.setOnClickListener(view -> {
			if ( null != prevCallback ) {
				Animation exitAnimation = AnimationUtils.loadAnimation(context, R.anim.tutorial_exit_prev);
				exitAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						prevCallback.onClick();
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});

				dialog.startAnimation(exitAnimation);
				// The highlight shrinks while the dialog animates out.
				hideHighlightView(tutorialView);
			}
		});

		nextButton.setOnClickListener(view -> {
			if ( null != nextCallback ) {
				Animation nextAnimation = AnimationUtils.loadAnimation(context, R.anim.tutorial_exit_next);
				nextAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						nextCallback.onClick();
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});

				dialog.startAnimation(nextAnimation);
				hideHighlightView(tutorialView);
			}
		});

		closeButton.setOnClickListener(view -> {
			Log.v(TAG, "Closing tutorial");
			closeTutorial(context, preferenceInterface);
		});

		dialog.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing if the highlight is not visible. Otherwise it scales the highlight to zero
	 * around its own centre over 500 ms and sets it to INVISIBLE when that ends.
	 */
	private static void hideHighlightView(View tutorialView) {
		final View highlightView = tutorialView.findViewById(R.id.highlight);

		if ( highlightView.getVisibility() == View.VISIBLE ) {
			final float currentX = highlightView.getWidth() / 2.0f;
			final float currentY = highlightView.getHeight() / 2.0f;

			ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, currentX, currentY);
			scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					highlightView.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			scaleAnimation.setDuration(500);
			highlightView.startAnimation(scaleAnimation);
		}
	}

	/**
	 * Fades the dimmer out and keeps it transparent with fill-after, animates the dialog away, and
	 * hides the whole overlay when that animation ends. Clearing smCurrentPage makes
	 * executeTrigger a no-op, and saving -1 keeps the tutorial off on the next setupTutorial.
	 */
	static private void closeTutorial(Context context,
									  final PreferenceInterface preferenceInterface) {
		Log.v(TAG, "Closing animation");
		final AlphaAnimation alphaAnimation = new AlphaAnimation(1.f, 0.f);
		alphaAnimation.setDuration(250);
		alphaAnimation.setFillAfter(true);
		smTutorialView.findViewById(R.id.dimmer).startAnimation(alphaAnimation);

		final Animation closeAnimation = AnimationUtils.loadAnimation(context, R.anim.tutorial_close);
		closeAnimation.setAnimationListener(new Animation.AnimationListener() {
		    @Override
			public void onAnimationStart(Animation animation) {
	
		    } 
	
	        @Override
			public void onAnimationEnd(Animation animation) {
	            Log.v(TAG, "Animation over");
				smTutorialView.setVisibility(View.GONE);

		    }
	
	        @Override
			public void onAnimationRepeat(Animation animation) {            	
	        }    	
	    });
		smTutorialView.findViewById(R.id.tutorial_dialog).startAnimation(closeAnimation);

		smCurrentPage = null;
		disableTutorial(preferenceInterface);
	}

	/**
	 * Returns null for a page outside the array, e.g. -1 before the first page or 6 when there are
	 * 6 pages, which hides the matching button. Otherwise the callback sets up that page, saves it
	 * and plays the given enter animation. Because setupPage builds fresh callbacks each time, the
	 * chain is extended one step at a time.
	 */
	static private ButtonCallback makeCallback(final Context context,
								        final PreferenceInterface preferenceInterface,
								        final View tutorialView,
								        final TutorialPage[] tutorialPages,
								        final int page,
								        final int anim) {
		if ( page < 0 || page >= tutorialPages.length ) {
			return null;
		}

		return () -> {
			setupPage(context,
					preferenceInterface,
					tutorialView,
					tutorialPages,
					page);
			saveCurrentPage(preferenceInterface, page);

		    final Animation enterAnimation = AnimationUtils.loadAnimation(context, anim);
			tutorialView.findViewById(R.id.tutorial_dialog).startAnimation(enterAnimation);
		};
	}

	/**
	 * Places the highlight centred on the page's focus view. The target's window position plus
	 * half its size gives its centre, and subtracting half the highlight's size gives the
	 * highlight's corner. Example: target at (100,200) sized 80x40 has centre (140,220), so a
	 * 60x60 highlight goes to (110,190).
	 */
	static private void setupPage(final Context context,
								  final PreferenceInterface preferenceInterface,
                                  final View tutorialView,
	                              final TutorialPage[] tutorialPages,
	                              final int page) {
		Log.v(TAG, "Setting up tutorial page " + page);

		smCurrentPage = tutorialPages[page];
		smPrevCallback = makeCallback(context, preferenceInterface, tutorialView, tutorialPages,
				page - 1, R.anim.tutorial_enter_prev);
		smNextCallback = makeCallback(context, preferenceInterface, tutorialView, tutorialPages,
				page + 1, R.anim.tutorial_enter_next);

		setupPage(context,
				preferenceInterface,
				tutorialView,
                smCurrentPage.mHeaderTextId,
                smCurrentPage.mMainTextId,
                smPrevCallback,
				smNextCallback);

		final View highlightView = tutorialView.findViewById(R.id.highlight);

		if ( 0 != smCurrentPage.mFocusViewId ) {
			// The context is cast, so it must be an Activity. If the view is not found in the
			// window, the highlight is left as it was.
			View targetView = ((Activity)context).getWindow().findViewById(smCurrentPage.mFocusViewId);
			if ( null != targetView ) {

			    int[] coordsA = new int[2];
                int coordsB[] = new int[2];
				targetView.getLocationInWindow(coordsA);
				highlightView.getLocationInWindow(coordsB);
				Log.v(TAG, "Raw Target: " + coordsA[0] + "," + coordsA[1]);
				Log.v(TAG, "Raw Highlight: " + coordsB[0] + "," + coordsB[1]);

				float currentX = coordsA[0];
				float currentY = coordsA[1];

				Log.v(TAG, "Target X/Y: " + targetView.getX() + ", " + targetView.getY() + ", current Highlight at " + highlightView.getX() + "," + highlightView.getX());
				currentX += targetView.getWidth() / 2.0f;
				currentY += targetView.getHeight() / 2.0f;

				final float referenceX = currentX - highlightView.getWidth() / 2.0f;
				final float referenceY = currentY - highlightView.getHeight() / 2.0f;
		
				Log.v(TAG, "X/Y offset is " + referenceX + "," + referenceY);		
				
				// Grows the highlight from zero around its own centre over 500 ms.
				ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f,
						highlightView.getWidth() / 2.0f, highlightView.getHeight() / 2.0f);
				scaleAnimation.setDuration(500);

				highlightView.setX(referenceX);
				highlightView.setY(referenceY);
				highlightView.startAnimation(scaleAnimation);
				highlightView.setVisibility(View.VISIBLE);
			}
		} else {
			Log.v(TAG, "Begone hightlight");
			// Pages without a focus view id hide the highlight.
			highlightView.setVisibility(View.INVISIBLE);
		}
	}

	static private int getCurrentPage(PreferenceInterface preferenceInterface) {
		return preferenceInterface.getInt(PREFS_CURRENT_TUTORIAL_PAGE, TUTORIAL_DISABLED);
	}

	static public void setupTutorial(Activity activity,
								     final PreferenceInterface preferenceInterface,
								     View rootView,
								     final TutorialPage[] tutorialPages) {
        final int page = getCurrentPage(preferenceInterface);
		Tutorial.smPages = tutorialPages;
		// Removes an overlay already attached to this activity's decor view, so repeated calls do
		// not stack copies.
		if ( null != smTutorialView && smTutorialView.getParent() == activity.getWindow().getDecorView() ) {
			((ViewGroup)smTutorialView.getParent()).removeView(smTutorialView);
		}
		// Inflated without a parent and then added to the decor view, so it covers the whole
		// activity content.
		smTutorialView = LayoutInflater.from(activity).inflate(
				R.layout.tutorial_overlay_2, null);

		ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
		decorView.addView(smTutorialView);

        // set up the showcase/tutorial
		smRootView = smTutorialView;
        Log.v(TAG, "Setting up the showcase");
        if ( TUTORIAL_DISABLED != page ) {
        	// We're showing a tutorial.
        	setupPage(activity,
					preferenceInterface,
                    smRootView,
                    tutorialPages,
                    page);

        	// The dimmer fades in, and fill-after keeps it opaque afterwards.
        	final AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        	animation.setDuration(250);
        	animation.setFillAfter(true);
        	smTutorialView.findViewById(R.id.dimmer).startAnimation(animation);
        } else {
			// The overlay is still attached while disabled, which lets restartTutorial show it
			// later.
			smTutorialView.setVisibility(View.INVISIBLE);
        }
	}

	/**
	 * Saves page 0 and rebuilds with the pages from the last setupTutorial call.
	 */
	static public void restartTutorial(Activity activity,
								       final PreferenceInterface preferenceInterface) {
		saveCurrentPage(preferenceInterface, 0);
		setupTutorial(activity, preferenceInterface, smRootView, smPages);
	}

	static private void saveCurrentPage(PreferenceInterface preferenceInterface,
										int page) {
		preferenceInterface.setInt(PREFS_CURRENT_TUTORIAL_PAGE, page);
	}

	static void disableTutorial(PreferenceInterface preferenceInterface) {
		saveCurrentPage(preferenceInterface, TUTORIAL_DISABLED);
	}

	/**
	 * Reads the saved page, not the view's visibility, so it is true whenever a page of 0 or more
	 * is stored.
	 */
	static public boolean isVisible(PreferenceInterface preferenceInterface) {
		return getCurrentPage(preferenceInterface) != TUTORIAL_DISABLED;
	}

	/**
	 * Advances only when the current page waits for this trigger. Example: on page 3, which waits
	 * for TRIGGER_SWIPE_TO_CONTACTS (1), executeTrigger(1) runs the next callback, which moves
	 * straight to page 4 with its enter animation and skips the exit animation. executeTrigger(2)
	 * on page 3 does nothing.
	 */
	static public void executeTrigger(int trigger) {
		if ( null == smCurrentPage ) {
			return;
		}

		if ( smCurrentPage.mNextTrigger == trigger ) {
			if ( null != smNextCallback ) {
				smNextCallback.onClick();
			}
		}
	}
}
