/*
 * Mutable base holding an alignment value and a StyleSpec, shared by subclasses.
 */
package model.style;

import styling.StyleSpec;

public class BaseElement {
   public int alignment;
   public StyleSpec style;
}
