/*
 * Cursor-backed view contract: swap or show a Cursor, show an empty view, or update one position.
 */
package ui.view;

import android.content.Context;
import android.database.Cursor;

import view.BaseView;

public interface CursorView extends BaseView {
   Context getContext();

   void swapCursor(Cursor cursor);

   void showCursorData(Cursor cursor);

   void showEmptyView();

   void updateCursorItem(Cursor cursor, int position);
}
