/*
 * Base element carrying a text string that is set once at construction.
 */
package model.style;

public final class TextElement extends BaseElement {
   public final String text;

   public TextElement(String text) {
      this.text = text;
   }
}
