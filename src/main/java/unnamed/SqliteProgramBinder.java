/*
 * Implements the SupportSQLiteProgram binding calls in two modes chosen by the mode field. In mode
 * 0 each bound value is recorded into a List held in delegate; in any other mode the call is
 * forwarded to the wrapped SQLiteProgram. The public constructor wraps an SQLiteProgram and sets
 * mode 1. Indices are 1-based in both modes, matching SQLite parameter indices.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

import java.util.List;

import androidx.sqlite.db.SupportSQLiteProgram;

public class SqliteProgramBinder implements SupportSQLiteProgram {
   public final int mode;
   public final Object delegate;

   public SqliteProgramBinder(SQLiteProgram delegate) {
      this.mode = 1;
      Intrinsics.checkNotNullParameter("delegate", (Object)delegate);
      this.delegate = delegate;
   }

   // Pads the argument list with nulls up to the 1-based index, then stores the value there
   public final void setElement(int index, Object value) {
      // Example: with an empty list and index 3, position is 2, so the loop adds a null while size
      // steps 0, 1, 2 and then stops, leaving three slots; slot 2 then gets the value. An index
      // below 1 gives a negative position, and set throws IndexOutOfBoundsException.
      int position = index - 1;
      List list = (List)this.delegate;
      if (position >= ((List)this.delegate).size() && list.size() <= position) {
         int size = list.size();

         while(true) {
            list.add((Object)null);
            if (size == position) {
               break;
            }

            ++size;
         }
      }

      list.set(position, value);
   }

   @Override
   public final void bindBlob(int index, byte[] value) {
      switch (this.mode) {
         case 0:
            this.setElement(index, value);
            break;
         default:
            ((SQLiteProgram)this.delegate).bindBlob(index, value);
      }

   }

   public final void bindDouble(int index, double value) {
      switch (this.mode) {
         case 0:
            this.setElement(index, value);
            break;
         default:
            ((SQLiteProgram)this.delegate).bindDouble(index, value);
      }

   }

   @Override
   public final void bindLong(int index, long value) {
      switch (this.mode) {
         case 0:
            this.setElement(index, value);
            break;
         default:
            ((SQLiteProgram)this.delegate).bindLong(index, value);
      }

   }

   @Override
   public final void bindNull(int index) {
      switch (this.mode) {
         case 0:
            this.setElement(index, (Object)null);
            break;
         default:
            ((SQLiteProgram)this.delegate).bindNull(index);
      }

   }

   @Override
   public final void bindString(int index, String value) {
      switch (this.mode) {
         case 0:
            // Null strings are rejected in both modes before anything is stored or bound; bindNull
            // is the way to bind a null.
            Intrinsics.checkNotNullParameter("value", value);
            this.setElement(index, value);
            break;
         default:
            Intrinsics.checkNotNullParameter("value", value);
            ((SQLiteProgram)this.delegate).bindString(index, value);
      }

   }

   @Override
   public final void clearBindings() {
      switch (this.mode) {
         case 0:
            ((List)this.delegate).clear();
            break;
         default:
            ((SQLiteProgram)this.delegate).clearBindings();
      }

   }

   @Override
   public final void close() {
      switch (this.mode) {
         case 0:
            // In mode 0 there is nothing to release, so close does nothing.
            break;
         default:
            ((SQLiteProgram)this.delegate).close();
      }

   }
}
