/*
 * Resolves attribute names to slots in arrays of attribute IDs: each int constant is an index into
 * the int[] that shares its prefix, so CirclePageIndicator_radius, which is 6, selects
 * CirclePageIndicator[6], which is 2130772100. The arrays are created once, in the static
 * initializer, when the class is first used. Each array lists its IDs in ascending order, and each
 * index constant is a position in that order, so adding or removing an ID shifts every later index
 * in the same group. Some IDs appear in several arrays, and the constants of those groups point at
 * the shared values.
 */
package com.vallarex.app.belles;

public final class Styleable {
    /**
     * AbsListView holds 11 IDs, so valid indices here run from 0 to 10; fastScrollAlwaysVisible,
     * at 10, names the last slot.
     */
    public static final int AbsListView_cacheColorHint = 6;
    public static final int AbsListView_choiceMode = 9;
    public static final int AbsListView_drawSelectorOnTop = 1;
    public static final int AbsListView_fastScrollAlwaysVisible = 10;
    public static final int AbsListView_fastScrollEnabled = 7;
    public static final int AbsListView_listSelector = 0;
    public static final int AbsListView_scrollingCache = 3;
    public static final int AbsListView_smoothScrollbar = 8;
    public static final int AbsListView_stackFromBottom = 2;
    public static final int AbsListView_textFilterEnabled = 4;
    public static final int AbsListView_transcriptMode = 5;
    public static final int[] AbsListView;
    /**
     * This is index 1 rather than 0 because CirclePageIndicator starts with 16842948, which is
     * smaller than the 16842964 at index 1; the orientation constant takes slot 0.
     */
    public static final int CirclePageIndicator_android_background = 1;
    public static final int CirclePageIndicator_android_orientation = 0;
    /**
     * centered is slot 2 here and slot 1 in LinePageIndicator, and both slots hold 2130772094.
     */
    public static final int CirclePageIndicator_centered = 2;
    public static final int CirclePageIndicator_fillColor = 4;
    public static final int CirclePageIndicator_pageColor = 5;
    public static final int CirclePageIndicator_radius = 6;
    public static final int CirclePageIndicator_snap = 7;
    public static final int CirclePageIndicator_strokeColor = 8;
    /**
     * strokeWidth sits at 3, ahead of fillColor at 4, because 2130772096 precedes 2130772098;
     * LinePageIndicator_strokeWidth is also 3 and reads the same ID.
     */
    public static final int CirclePageIndicator_strokeWidth = 3;
    public static final int[] CirclePageIndicator;
    /**
     * Emojicon holds four IDs, 2130771968 through 2130771971, addressed by indices 0 to 3.
     */
    public static final int Emojicon_emojiconSize = 0;
    public static final int Emojicon_emojiconTextLength = 2;
    public static final int Emojicon_emojiconTextStart = 1;
    public static final int Emojicon_emojiconUseSystemDefault = 3;
    public static final int[] Emojicon;
    /**
     * LinePageIndicator begins with 16842964, the same ID as CirclePageIndicator[1] and
     * UnderlinePageIndicator[0], so all three background constants resolve to one ID.
     */
    public static final int LinePageIndicator_android_background = 0;
    public static final int LinePageIndicator_centered = 1;
    /**
     * gapWidth and lineWidth, 6 and 5, read the last two entries, 2130772104 and 2130772103; the
     * array jumps from 2130772097 to 2130772103, so the indices stay contiguous while the IDs do
     * not.
     */
    public static final int LinePageIndicator_gapWidth = 6;
    public static final int LinePageIndicator_lineWidth = 5;
    public static final int LinePageIndicator_selectedColor = 2;
    public static final int LinePageIndicator_strokeWidth = 3;
    public static final int LinePageIndicator_unselectedColor = 4;
    public static final int[] LinePageIndicator;
    /**
     * ListView holds six IDs, so its indices run from 0 to 5, with plaContentBackground in the
     * last slot.
     */
    public static final int ListView_dividerHeight = 0;
    public static final int ListView_footerDividersEnabled = 2;
    public static final int ListView_headerDividersEnabled = 1;
    public static final int ListView_overScrollFooter = 4;
    public static final int ListView_overScrollHeader = 3;
    public static final int ListView_plaContentBackground = 5;
    public static final int[] ListView;
    /**
     * MultiColumnListView holds four IDs starting at 2130771974; the landscape column count is
     * slot 1, between the column count and the two paddings.
     */
    public static final int MultiColumnListView_plaColumnNumber = 0;
    public static final int MultiColumnListView_plaColumnPaddingLeft = 2;
    public static final int MultiColumnListView_plaColumnPaddingRight = 3;
    public static final int MultiColumnListView_plaLandscapeColumnNumber = 1;
    public static final int[] MultiColumnListView;
    /**
     * PullToRefreshView holds five IDs, at indices 0 to 4, with the height in slot 0.
     */
    public static final int PullToRefreshView_ptrArrowMarginRight = 2;
    public static final int PullToRefreshView_ptrHeight = 0;
    public static final int PullToRefreshView_ptrLastUpdateTextSize = 4;
    public static final int PullToRefreshView_ptrSpinnerMarginRight = 1;
    public static final int PullToRefreshView_ptrTextSize = 3;
    public static final int[] PullToRefreshView;
    /**
     * scaleType must stay at 0 because RoundedImageView's first entry, 16843037, is the only ID
     * below the run from 2130772077 to 2130772084 that fills slots 1 to 8.
     */
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_riv_border_color = 3;
    public static final int RoundedImageView_riv_border_width = 2;
    public static final int RoundedImageView_riv_corner_radius = 1;
    public static final int RoundedImageView_riv_mutate_background = 4;
    public static final int RoundedImageView_riv_oval = 5;
    public static final int RoundedImageView_riv_tile_mode = 6;
    public static final int RoundedImageView_riv_tile_mode_x = 7;
    public static final int RoundedImageView_riv_tile_mode_y = 8;
    public static final int[] RoundedImageView;
    /**
     * StaggeredGridView holds three IDs, so drawSelectorOnTop1, numColumns and itemMargin use
     * slots 0 to 2.
     */
    public static final int StaggeredGridView_drawSelectorOnTop1 = 0;
    public static final int StaggeredGridView_itemMargin = 2;
    public static final int StaggeredGridView_numColumns = 1;
    public static final int[] StaggeredGridView;
    /**
     * UnderlinePageIndicator shares 16842964 at slot 0 and 2130772095 at slot 1 with
     * LinePageIndicator, where those IDs sit at slots 0 and 2.
     */
    public static final int UnderlinePageIndicator_android_background = 0;
    public static final int UnderlinePageIndicator_fadeDelay = 3;
    public static final int UnderlinePageIndicator_fadeLength = 4;
    public static final int UnderlinePageIndicator_fades = 2;
    public static final int UnderlinePageIndicator_selectedColor = 1;
    public static final int[] UnderlinePageIndicator;
    /**
     * View holds 67 IDs, and its constants cover indices 0 through 66 once each, so
     * accessibilityFocusable at 66 reads the last element.
     */
    public static final int View_accessibilityFocusable = 66;
    public static final int View_alpha = 50;
    public static final int View_clickable = 36;
    public static final int View_contentDescription = 47;
    public static final int View_drawingCacheQuality = 40;
    public static final int View_duplicateParentState = 42;
    public static final int View_fadeScrollbars = 18;
    public static final int View_fadingEdge = 28;
    public static final int View_fadingEdgeLength = 30;
    public static final int View_filterTouchesWhenObscured = 39;
    public static final int View_fitsSystemWindows = 14;
    public static final int View_focusable = 11;
    public static final int View_focusableInTouchMode = 12;
    public static final int View_hapticFeedbackEnabled = 46;
    public static final int View_id = 0;
    public static final int View_importantForAccessibility = 65;
    public static final int View_isScrollContainer = 17;
    public static final int View_keepScreenOn = 41;
    public static final int View_layerType = 61;
    public static final int View_layoutDirection = 62;
    public static final int View_longClickable = 37;
    public static final int View_minHeight = 43;
    public static final int View_minWidth = 44;
    public static final int View_nextFocusDown = 34;
    public static final int View_nextFocusForward = 35;
    public static final int View_nextFocusLeft = 31;
    public static final int View_nextFocusRight = 32;
    public static final int View_nextFocusUp = 33;
    public static final int View_onClick = 48;
    public static final int View_overScrollMode = 49;
    public static final int View_padding = 4;
    public static final int View_paddingBottom = 8;
    public static final int View_paddingEnd = 10;
    public static final int View_paddingLeft = 5;
    public static final int View_paddingRight = 7;
    public static final int View_paddingStart = 9;
    public static final int View_paddingTop = 6;
    public static final int View_requiresFadingEdge = 29;
    public static final int View_rotation = 55;
    public static final int View_rotationX = 56;
    public static final int View_rotationY = 57;
    public static final int View_saveEnabled = 38;
    public static final int View_scaleX = 58;
    public static final int View_scaleY = 59;
    public static final int View_scrollX = 2;
    public static final int View_scrollY = 3;
    public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
    public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
    public static final int View_scrollbarDefaultDelayBeforeFade = 20;
    public static final int View_scrollbarFadeDuration = 19;
    public static final int View_scrollbarSize = 21;
    public static final int View_scrollbarStyle = 16;
    public static final int View_scrollbarThumbHorizontal = 22;
    public static final int View_scrollbarThumbVertical = 23;
    public static final int View_scrollbarTrackHorizontal = 24;
    public static final int View_scrollbarTrackVertical = 25;
    public static final int View_scrollbars = 15;
    public static final int View_soundEffectsEnabled = 45;
    public static final int View_tag = 1;
    public static final int View_textAlignment = 64;
    public static final int View_textDirection = 63;
    public static final int View_transformPivotX = 53;
    public static final int View_transformPivotY = 54;
    public static final int View_translationX = 51;
    public static final int View_translationY = 52;
    public static final int View_verticalScrollbarPosition = 60;
    public static final int View_visibility = 13;
    public static final int[] View;
    /**
     * ViewGroup holds ten IDs at indices 0 to 9; splitMotionEvents at 9 is the last.
     */
    public static final int ViewGroup_addStatesFromChildren = 7;
    public static final int ViewGroup_alwaysDrawnWithCache = 6;
    public static final int ViewGroup_animateLayoutChanges = 0;
    public static final int ViewGroup_animationCache = 4;
    public static final int ViewGroup_clipChildren = 1;
    public static final int ViewGroup_clipToPadding = 2;
    public static final int ViewGroup_descendantFocusability = 8;
    public static final int ViewGroup_layoutAnimation = 3;
    public static final int ViewGroup_persistentDrawingCache = 5;
    public static final int ViewGroup_splitMotionEvents = 9;
    public static final int[] ViewGroup;
    /**
     * The Tab and Title styles are 4 and 3, against the alphabetical order of their names, because
     * slots follow the order of the IDs in the array, not the order of the names.
     */
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
    public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
    public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    public static final int[] ViewPagerIndicator;

    static {
        // View is a run of 67 consecutive IDs from 2130771983 to 2130772049, so index i holds
        // 2130771983 + i; View_alpha, which is 50, reads 2130772033.
        View = new int[]{2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049};
        // ViewGroup continues the run at 2130772050, and AbsListView follows at 2130772060, each
        // starting one ID past the previous array's last entry.
        ViewGroup = new int[]{2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059};
        AbsListView = new int[]{2130772060, 2130772061, 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070};
        // Smaller IDs such as 16842964 come first in each array, which keeps the ascending order
        // that the index constants depend on.
        LinePageIndicator = new int[]{16842964, 2130772094, 2130772095, 2130772096, 2130772097, 2130772103, 2130772104};
        ListView = new int[]{2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076};
        MultiColumnListView = new int[]{2130771974, 2130771975, 2130771976, 2130771977};
        PullToRefreshView = new int[]{2130771978, 2130771979, 2130771980, 2130771981, 2130771982};
        RoundedImageView = new int[]{16843037, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084};
        StaggeredGridView = new int[]{2130772085, 2130772086, 2130772087};
        UnderlinePageIndicator = new int[]{16842964, 2130772095, 2130772105, 2130772106, 2130772107};
        Emojicon = new int[]{2130771968, 2130771969, 2130771970, 2130771971};
        // CirclePageIndicator leaves out 2130772095, the selectedColor ID of the line and
        // underline indicators, so its slots 2 and 3 hold 2130772094 and 2130772096.
        CirclePageIndicator = new int[]{16842948, 16842964, 2130772094, 2130772096, 2130772098, 2130772099, 2130772100, 2130772101, 2130772102};
        ViewPagerIndicator = new int[]{2130772088, 2130772089, 2130772090, 2130772091, 2130772092, 2130772093};
    }
}
