package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int cardBackgroundColor = 2130968701;
    public static final int cardCornerRadius = 2130968702;
    public static final int cardElevation = 2130968703;
    public static final int cardMaxElevation = 2130968705;
    public static final int cardPreventCornerOverlap = 2130968706;
    public static final int cardUseCompatPadding = 2130968707;
    public static final int cardViewStyle = 2130968708;
    public static final int contentPadding = 2130968787;
    public static final int contentPaddingBottom = 2130968788;
    public static final int contentPaddingLeft = 2130968789;
    public static final int contentPaddingRight = 2130968790;
    public static final int contentPaddingTop = 2130968791;
  }
  public static final class color {
    private color() {}

    public static final int cardview_dark_background = 2131099694;
    public static final int cardview_light_background = 2131099695;
    public static final int cardview_shadow_end_color = 2131099696;
    public static final int cardview_shadow_start_color = 2131099697;
  }
  public static final class dimen {
    private dimen() {}

    public static final int cardview_compat_inset_shadow = 2131165266;
    public static final int cardview_default_elevation = 2131165267;
    public static final int cardview_default_radius = 2131165268;
  }
  public static final class style {
    private style() {}

    public static final int Base_CardView = 2131886098;
    public static final int CardView = 2131886304;
    public static final int CardView_Dark = 2131886305;
    public static final int CardView_Light = 2131886306;
  }
  public static final class styleable {
    private styleable() {}

    /**
     * Attributes of CardView: android:minWidth, android:minHeight, cardBackgroundColor,
     * cardCornerRadius, cardElevation, cardMaxElevation, cardPreventCornerOverlap,
     * cardUseCompatPadding, contentPadding, contentPaddingBottom, contentPaddingLeft,
     * contentPaddingRight, contentPaddingTop.
     */
    public static final int[] CardView = {
      16843071, 16843072, 2130968701, 2130968702,
      2130968703, 2130968705, 2130968706, 2130968707,
      2130968787, 2130968788, 2130968789, 2130968790,
      2130968791
    };
    /**
     * Offset of android:minWidth in the {@link #CardView} array.
     */
    public static final int CardView_android_minWidth = 0;
    /**
     * Offset of android:minHeight in the {@link #CardView} array.
     */
    public static final int CardView_android_minHeight = 1;
    /**
     * Offset of cardBackgroundColor in the {@link #CardView} array.
     */
    public static final int CardView_cardBackgroundColor = 2;
    /**
     * Offset of cardCornerRadius in the {@link #CardView} array.
     */
    public static final int CardView_cardCornerRadius = 3;
    /**
     * Offset of cardElevation in the {@link #CardView} array.
     */
    public static final int CardView_cardElevation = 4;
    /**
     * Offset of cardMaxElevation in the {@link #CardView} array.
     */
    public static final int CardView_cardMaxElevation = 5;
    /**
     * Offset of cardPreventCornerOverlap in the {@link #CardView} array.
     */
    public static final int CardView_cardPreventCornerOverlap = 6;
    /**
     * Offset of cardUseCompatPadding in the {@link #CardView} array.
     */
    public static final int CardView_cardUseCompatPadding = 7;
    /**
     * Offset of contentPadding in the {@link #CardView} array.
     */
    public static final int CardView_contentPadding = 8;
    /**
     * Offset of contentPaddingBottom in the {@link #CardView} array.
     */
    public static final int CardView_contentPaddingBottom = 9;
    /**
     * Offset of contentPaddingLeft in the {@link #CardView} array.
     */
    public static final int CardView_contentPaddingLeft = 10;
    /**
     * Offset of contentPaddingRight in the {@link #CardView} array.
     */
    public static final int CardView_contentPaddingRight = 11;
    /**
     * Offset of contentPaddingTop in the {@link #CardView} array.
     */
    public static final int CardView_contentPaddingTop = 12;
  }
}
