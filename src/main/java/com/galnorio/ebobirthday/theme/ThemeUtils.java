/*
 * Finds installed packages that declare theme metadata, reads their XML to list the themes offered
 * for a requested attribute set, and applies a stored theme name to activities. getThemeInfos gets
 * candidate packages from getThemePackages, with this app first, and lets addThemeInfos append
 * each package's matching themes. setLocalStyle(Context, String) takes the package from a
 * "package:" prefix, loads that package's resources, looks up the style id, stores it in the
 * static currentThemeId and returns its ThemeAttributes. setStyle then applies that id to the
 * activity. restartOnThemeChange compares the id with the one the activity started with, so it
 * must run after a setLocalStyle call.
 */
package com.galnorio.ebobirthday.theme;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ThemeUtils {
    private static final String METADATA_THEMES = "com.galnorio.ebobirthday.themes";
    private static final String ELEM_THEMES = "themes";
    private static final String ELEM_ATTRIBUTESET = "attributeset";
    private static final String ELEM_THEME = "theme";

    private static final String ATTR_STYLE = "style";
    private static final String ATTR_TITLE = "title";
    private static final String ATTR_NAME = "name";
    private static final String SCHEMA = "http://schemas.galnorio.com/android/themes";

    private static final String TAG = "ThemeUtils";
    public static final String PREFERENCE_DISPLAY_THEME = "DisplayTheme";

    private static int currentThemeId;

    public static ThemeAttributes currentStyle;

    /**
     * Looks up each attribute name in packageName and returns the ids in the same order as
     * resourceNames. A name that cannot be found gets 0 at its index, so callers must check for 0
     * per entry.
     */
    static int[] getAttributeIds(final Context context, final String[] resourceNames,
                                 final String packageName) {
        final int[] attributeIds = new int[resourceNames.length];
        final Resources resources = context.getResources();
        for (int currentResource = 0; currentResource < resourceNames.length;
                 ++currentResource) {
            attributeIds[currentResource] =
                    resources.getIdentifier(resourceNames[currentResource],
                            "attr", packageName);
        }

        return attributeIds;
    }

    /**
     * One discovered theme. styleName is the full resource name from getResourceName, and title is
     * "" when the theme has no title or the package's resources cannot be loaded.
     */
    public static class ThemeInfo {
        public String packageName;
        public String styleName;
        public String title;
    }

    /**
     * Keeps only applications whose metadata holds the themes key, and skips those without any
     * metadata. This app is inserted at the front, so installed order A, self, B gives self, A, B,
     * and its own themes are listed first.
     */
    private static List<ApplicationInfo> getThemePackages(
            final PackageManager pm,
            final String packageName) {
        List<ApplicationInfo> applicationInfos =
                new LinkedList<>();

        for (final ApplicationInfo applicationInfo :
                pm.getInstalledApplications(PackageManager.GET_META_DATA)) {
            if ( null != applicationInfo.metaData ) {
                if ( applicationInfo.metaData.containsKey(METADATA_THEMES) ) {
                    if ( applicationInfo.packageName.equals(packageName) ) {
                        applicationInfos.add(0, applicationInfo);
                    } else {
                        applicationInfos.add(applicationInfo);
                    }
                }
            }
        }

        return applicationInfos;
    }

    /**
     * Walks the package's themes XML. Each attributeset element sets currentIsDesired, and that
     * flag holds for every following theme element until the next attributeset. Parse or I/O
     * errors end reading for this package only, and entries already appended stay in themeInfos.
     * The parser is closed in the finally block on every path.
     */
    private static void addThemeInfos(
            final PackageManager pm,
            final String requestedAttributeSet,
            final ApplicationInfo applicationInfo,
            /* inout */ final List<ThemeInfo> themeInfos) {
        final XmlResourceParser parser =
                applicationInfo.loadXmlMetaData(pm, METADATA_THEMES);

        try {
            boolean currentIsDesired = false;
            for ( int eventType = parser.next(); XmlPullParser.END_DOCUMENT != eventType;
                    eventType = parser.next() ) {
                if ( XmlPullParser.START_TAG == eventType ) {
                    final AttributeSet attributeSet = Xml.asAttributeSet(parser);
                    if ( parser.getName().equals(ELEM_THEMES) ) {
                        // Only root node.
                    } else if ( parser.getName().equals(ELEM_ATTRIBUTESET) ) {
                        // Attributeset node.
                        currentIsDesired = attributeSet.getAttributeValue(SCHEMA, ATTR_NAME).equals(
                                requestedAttributeSet);
                    } else if ( parser.getName().equals(ELEM_THEME) ) {
                        // Appropriate theme.
                        Log.v(TAG, "Found theme");
                        // Theme elements that come before any attributeset never match, because
                        // the flag starts false.
                        if ( currentIsDesired ) {
                            final ThemeInfo themeInfo = new ThemeInfo();
                            themeInfo.packageName = applicationInfo.packageName;

                            final int titleNum = attributeSet.getAttributeResourceValue(
                                    SCHEMA,
                                    ATTR_TITLE,
                                    0);
                            final int styleNum = attributeSet.getAttributeResourceValue(
                                    SCHEMA,
                                    ATTR_STYLE,
                                    0);
                            // A theme without a style can't be applied.
                            if ( 0 == styleNum ) {
                                // Continues to parser.next(), so a theme with no style is dropped
                                // without adding a partial entry.
                                continue;
                            }

                            try {
                                final Resources resources = pm.getResourcesForApplication(applicationInfo);
                                // A title resource of 0 means none was given, so the title becomes
                                // an empty string rather than a failed lookup.
                                themeInfo.title = 0 != titleNum ? resources.getString(titleNum) : "";
                                themeInfo.styleName = resources.getResourceName(styleNum);
                            } catch (final PackageManager.NameNotFoundException e) {
                                // styleName stays null here, but the entry is still added below.
                                themeInfo.title = "";
                            }

                            themeInfos.add(themeInfo);
                        }
                    }
                }
            }
        } catch (XmlPullParserException e) {
            // Only logged, so getThemeInfos goes on to the next package.
            Log.e(TAG, String.format("XML parse exception when parsing metadata for '%s': %s",
                    applicationInfo.packageName,
                    e.getMessage()));
        } catch (IOException e) {
            Log.e(TAG, String.format("I/O exception when parsing metadata for '%s': %s",
                    applicationInfo.packageName,
                    e.getMessage()));
        } finally {
            parser.close();
        }
    }

    /**
     * The result is ordered first by package, with this app first, then by order within each XML
     * file.
     */
    public static List<ThemeInfo> getThemeInfos(
            final Context context,
            final String requestedAttributeSet) {

        final PackageManager pm = context.getPackageManager();
        final List<ApplicationInfo> packages =
                getThemePackages(pm, context.getPackageName());
        final List<ThemeInfo> themeInfos = new LinkedList<>();

        for ( ApplicationInfo packageInfo : packages ) {
            addThemeInfos(pm, requestedAttributeSet, packageInfo, themeInfos);
        }

        return themeInfos;
    }

    /**
     * Resolves through references (resolveRefs is true) and returns the final resource id, or 0 if
     * the theme does not define the attribute.
     */
    public static int resolveAttribute(Activity activity, int attributeId) {
       TypedValue theAttr = new TypedValue();

       if ( ! activity.getTheme().resolveAttribute(attributeId, theAttr, true) ) {
          return 0;
       }

       return theAttr.resourceId;
    }
	
    /**
     * Converts the resolved dimension to pixels with the display metrics, and the cast truncates,
     * e.g. 10.7 px becomes 10. A value that is not a dimension makes Preconditions throw
     * IllegalArgumentException. An unresolved attribute returns 0.
     */
    public static int resolveDimensionAttribute(Activity activity, int resId) {
		TypedValue outValue = new TypedValue();
		 
		if (!activity.getTheme().resolveAttribute(resId, outValue, true)) {
			return 0;
		}
		
		Preconditions.checkArgument(
		        TypedValue.TYPE_DIMENSION ==  outValue.type);
		
		return (int)outValue.getDimension(
		        activity.getResources().getDisplayMetrics());
	}
	
	/**
	 * Pairs each theme with its dialog variant in both directions, so restartOnThemeChange does
	 * not treat a move between the plain and dialog form of one theme as a change.
	 */
	private static final ImmutableMap<Integer, Integer> matchingThemes =
	        ImmutableMap.<Integer, Integer>builder()
                .put(R.style.CustomWhite, R.style.CustomWhite_Dialog)
                .put(R.style.CustomWhite_Dialog, R.style.CustomWhite)
                .put(R.style.Theme_EboBirthday_Fancy, R.style.Theme_EboBirthday_Fancy_Dialog)
                .put(R.style.Theme_EboBirthday_Fancy_Dialog, R.style.Theme_EboBirthday_Fancy)
                .put(R.style.Theme_EboBirthday_Classic, R.style.Theme_EboBirthday_Classic_Dialog)
                .put(R.style.Theme_EboBirthday_Classic_Dialog, R.style.Theme_EboBirthday_Classic)
                .build();

	
	private static String getPackageNameFromStyle(Context context, final String style) {
		final int separatorPos = style.indexOf(':');
		if ( separatorPos < 0 ) {
			// No specific style - get it from the application context itself.
			return context.getPackageName();		 
		}
		
		return style.substring(0, separatorPos);
	}
	
	public static String getCurrentTheme(PreferenceInterface pf) {
		// Falls back to CustomWhite when no theme was ever saved.
		return pf.getString(PREFERENCE_DISPLAY_THEME, "@style/CustomWhite");
	}
	
	public static void setCurrentTheme(PreferenceInterface pf, String themeName) {
		pf.setString(PREFERENCE_DISPLAY_THEME, themeName);
	}
	
	/**
	 * Sets up the themes for this activity, given the current preferences.
	 */	
	public static void setLocalStyle(Activity activity, PreferenceInterface pf) {
		setStyle(activity, getCurrentTheme(pf));
	}
	
	public static void setLocalDialogStyle(Activity activity, PreferenceInterface pf) {
		// Appends ".Dialog", e.g. "@style/CustomWhite" becomes "@style/CustomWhite.Dialog". If no
		// style of that name exists, the lookup gives 0 and the activity keeps its current theme.
		setStyle(activity, getCurrentTheme(pf) + ".Dialog");
	}
    
    /**
     * Updates both currentStyle and currentThemeId. setTheme is called only when the lookup found
     * an id, since every failure path in setLocalStyle leaves the id at 0.
     */
    private static void setStyle(Activity activity, final String styleName) {
		currentStyle = ThemeUtils.setLocalStyle(activity, styleName);
			
        if ( 0 != currentThemeId ) {
            activity.setTheme(currentThemeId);
        }   	    	
    }
	
	public static int getThemeId(final Context context,
							     final String styleName) {
        // Type and package are null, so styleName must carry both, in the form
        // "package:type/entry".
        return context.getResources().getIdentifier(styleName, null, null);	
	}
	
	public static ThemeAttributes setLocalStyle(final Context context,
	                                            final String styleName) {				
		final String packageName = getPackageNameFromStyle(context, styleName);
		// Reset first so that every early return leaves 0, which setStyle skips and
		// restartOnThemeChange compares against.
		currentThemeId = 0;
		if ( null == packageName ) {
			FirebaseCrashlytics.getInstance().log("E/ThemeUtils: Invalid theme name: " + styleName);
			return null;
		}

		final Context themeContext;
		try {

		    // Gives access to the resources of the package that owns the style, which may be
		    // another installed app.
		    themeContext = context.createPackageContext(packageName, 0);
		} catch ( PackageManager.NameNotFoundException e ) {
			FirebaseCrashlytics.getInstance().log("E/ThemeUtils: Package for style not found: " + packageName);
			return null;    			    		
        }
        
        // The type is null, so the name must include it. The calling app's package is used only
        // when the name has no package part.
        currentThemeId = themeContext.getResources().getIdentifier(styleName, null,
        		context.getPackageName());
        if  ( 0 == currentThemeId ) {
            FirebaseCrashlytics.getInstance().log("E/ThemeUtils: Theme name not found: " + styleName);
            return null;
        }
        
        try {
	        Log.v(TAG, "Loaded theme " + styleName + ", id=" + currentThemeId);
	        // If building ThemeAttributes throws, this returns null, but currentThemeId keeps the
	        // found id, so setStyle still applies the theme.
	        return new ThemeAttributes(themeContext, packageName, currentThemeId);
        } catch ( Exception e ) {
        	return null;
        } 
    }
	
	/**
	 * An original id of 0 means there is nothing to compare, so no restart. Example: the activity
	 * started with CustomWhite and the current id is CustomWhite_Dialog; the map gives the dialog
	 * id, it matches, and no restart happens. If the current id is Theme_EboBirthday_Fancy, the
	 * activity is recreated. The returned id can be stored as the next original.
	 */
	public static int restartOnThemeChange(final Activity activity,
	                                       int originalThemeId) {
        if ( 0 != originalThemeId && currentThemeId != originalThemeId ) {
        	
        	if ( !Integer.valueOf(currentThemeId).equals(matchingThemes.get(originalThemeId)) ) {
		        Log.v(TAG, "Theme has changed from " + originalThemeId + " to " + currentThemeId +
		        		" - restarting activity");
		        // Restart, since theme has changed!
		        activity.recreate();
        	}
        }
        
        return currentThemeId;		
	}
}
