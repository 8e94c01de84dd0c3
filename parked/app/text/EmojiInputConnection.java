/*
 * Wraps an editor's InputConnection so both delete calls first go through TimeSourceLock's static
 * handler on the EditText's current text. They reach the wrapped connection only when that handler
 * returns false. On construction, when EmojiManager exists and reports load state 1, it also
 * writes the glyph metadata version and a false replaceAll flag into the editor's extras.
 */
package app.text;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import app.core.TimeSourceLock;

import emoji.EmojiManager;

import emojidata.GlyphRepository;

import flatbuf.MetadataTable;

import java.nio.ByteBuffer;

import ads.client.StateHolder;

public final class EmojiInputConnection extends InputConnectionWrapper {
   public final EditText editText;
   public final TimeSourceLock emojiProcessor;

   public EmojiInputConnection(EditText editText, InputConnection connection, EditorInfo info) {
      super(connection, false);
      TimeSourceLock processor = new TimeSourceLock(10);
      this.editText = editText;
      this.emojiProcessor = processor;
      if (EmojiManager.instance != null) {
         EmojiManager manager = EmojiManager.get();
         // The extras bundle is created when missing because both keys below are written into it.
         // A null info or any other load state leaves EditorInfo untouched.
         if (manager.getLoadState() == 1 && info != null) {
            if (info.extras == null) {
               info.extras = new Bundle();
            }

            GlyphRepository repository = manager.glyphRepository;
            repository.getClass();
            BaseBundle extras = info.extras;
            MetadataTable table = (MetadataTable)((StateHolder)repository.store).primary;
            // A nonzero offset for table field 4 means the int is read at that offset plus the
            // table position. A zero offset means the field is absent, and version 0 is published.
            int version = table.offset(4);
            ByteBuffer buffer;
            if (version != 0) {
               buffer = (ByteBuffer)table.buffer;
               version += table.position;
               version = buffer.getInt(version);
            } else {
               version = 0;
            }

            extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion", version);
            info.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            return;
         }
      }

   }

   @Override
   public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
      Editable editable = this.editText.getEditableText();
      this.emojiProcessor.getClass();
      // emojiProcessor.getClass() only forces a null check, since the handler is static. This path
      // passes false, while the code-point variant passes true.
      return TimeSourceLock.handleDeleteSurroundingText(this, editable, beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
   }

   @Override
   public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
      Editable editable = this.editText.getEditableText();
      this.emojiProcessor.getClass();
      // If the handler consumed nothing, the platform's own code-point deletion runs with the same
      // lengths.
      return TimeSourceLock.handleDeleteSurroundingText(this, editable, beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
   }
}
