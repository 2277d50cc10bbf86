/*
 * Extends the base element with font, spacing, shadow, color, background and label fields, all
 * public and mutable.
 */
package model.style;

import styling.StyleSpec;

public final class StyledElement extends BaseElement {
   public String fontName;
   public boolean bold = false;
   public boolean italic;
   public int shadowRadius;
   public int fontSize;
   /**
    * Color starts at -16777216 and bold at false; other fields take Java defaults.
    */
   public int color = -16777216;
   public int letterSpacing;
   public int lineSpacing;
   public String fontPath;
   public StyleSpec background;
   public String label;
}
