/*
 * Tests the file manager on the first cloud phone: browsing folders, creating, deleting, renaming,
 * copying, moving, and uploading files from the device's own storage. Each action is done through
 * the screen, then awaited in the list that names() renders, then checked in the server store's
 * file set for inst-1001. The phone starts with DCIM, Download and Pictures at /mnt/sdcard, and
 * Download holds readme.txt. Folder paths in the store end with "/", files do not.
 */
package com.torvenix.cloudphone.disk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.dialog.CreateFolderDialog;
import com.torvenix.cloudphone.dialog.FileMoreOperaDialog;
import com.torvenix.cloudphone.ui.activity.filemanager.FileManagerActivity;
import com.torvenix.cloudphone.ui.activity.filemanager.FileUploadActivity;
import com.torvenix.cloudphone.ui.activity.filemanager.FileUploadRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class PhoneFilesTest extends DiskAppTest {

    void openRow(Activity activity, int position, String expected) {
        click(row(activity.findViewById(R.id.recyclerview_file), position));
        // The listing reloads after the tap, so the wait compares the whole rendered list with the
        // expected text.
        waitFor(() -> names(activity).equals(expected));
    }

    @Test
    public void browsingOpensAFolderAndReturnsToTheRoot() throws Exception {
        FileManagerActivity files = openFiles();
        // Row 1 of the root is Download, which holds only readme.txt.
        openRow(files, 1, "[readme.txt]");
        click(files, R.id.ll_file_return);
        waitFor(() -> names(files).equals("[DCIM, Download, Pictures]"));
        click(files, R.id.ll_file_return);
        // Going back from the root closes the file manager.
        assertTrue(files.isFinishing());
    }

    @Test
    public void creatingAFolderAndDeletingAFileChangeThePhone() throws Exception {
        FileManagerActivity files = openFiles();
        click(files, R.id.ll_file_create_file);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_modify)).setText("docs");
        click(dialog.findViewById(R.id.tv_right));
        // The new folder sorts after the existing ones in the list.
        waitFor(() -> names(files).equals("[DCIM, Download, Pictures, docs]"));
        assertTrue(server.store().files("inst-1001").contains("/mnt/sdcard/docs/"));
        openRow(files, 1, "[readme.txt]");
        // Ticks readme.txt so the clear action has something to delete.
        click(row(files.findViewById(R.id.recyclerview_file), 0));
        click(files, R.id.ll_file_clear);
        waitFor(() -> names(files).equals("[]"));
        assertFalse(server.store().files("inst-1001").contains("/mnt/sdcard/Download/readme.txt"));
    }

    /** Checks the file in the row and picks an entry of the "more" menu. */
    void more(Activity activity, int position, int entry) {
        click(row(activity.findViewById(R.id.recyclerview_file), position));
        click(activity, R.id.ll_file_more);
        click(shown(FileMoreOperaDialog.class).findViewById(entry));
    }

    @Test
    public void renamingCopyingAndMovingAFileChangeThePhone() throws Exception {
        FileManagerActivity files = openFiles();
        openRow(files, 1, "[readme.txt]");
        more(files, 0, R.id.tv_rename);
        ((EditText) shown(CreateFolderDialog.class).findViewById(R.id.et_modify)).setText("notes.txt");
        click(shown(CreateFolderDialog.class).findViewById(R.id.tv_right));
        waitFor(() -> names(files).equals("[notes.txt]"));
        // Copies the renamed file, then pastes it at the root, where it lands after the three
        // folders at row 3.
        more(files, 0, R.id.tv_copy);
        click(files, R.id.ll_file_return);
        waitFor(() -> names(files).equals("[DCIM, Download, Pictures]"));
        click(files, R.id.ll_file_paste);
        waitFor(() -> names(files).equals("[DCIM, Download, Pictures, notes.txt]"));
        // Cuts the root copy and pastes it into DCIM (row 0), so the root loses it while Download
        // keeps the renamed original.
        more(files, 3, R.id.tv_cut);
        openRow(files, 0, "[]");
        click(files, R.id.ll_file_paste);
        waitFor(() -> names(files).equals("[notes.txt]"));
        // The store's sorted set shows the result: copies in DCIM and Download, none left at the
        // root.
        assertEquals("[/mnt/sdcard/, /mnt/sdcard/DCIM/, /mnt/sdcard/DCIM/notes.txt, /mnt/sdcard/Download/, "
                + "/mnt/sdcard/Download/notes.txt, /mnt/sdcard/Pictures/]", server.store().files("inst-1001").toString());
    }

    @Test
    public void uploadingALocalFileLandsItInThePhonesFolder() throws Exception {
        byte[] bytes = "local notes".getBytes();
        // The file is written to the device's external storage root, which is what the upload
        // screen lists.
        Files.write(new File(Environment.getExternalStorageDirectory(), "notes.txt").toPath(), bytes);
        FileManagerActivity files = openFiles();
        openRow(files, 1, "[readme.txt]");
        click(files, R.id.ll_file_upload);
        FileUploadActivity upload = next(files);
        click(upload, R.id.tv_upload);
        assertEquals("请选择要上传的文件", ShadowToast.getTextOfLatestToast());
        // Removes "[" and splits the names to count them, then picks the last row. For "[DCIM,
        // notes.txt]" that gives two entries and row 1; the trailing "]" does not affect the
        // count.
        click(row(upload.findViewById(R.id.recyclerview_file), names(upload).replace("[", "").split(", ").length - 1));
        click(upload, R.id.tv_upload);
        FileUploadRecordActivity record = next(upload);
        startServices();
        // The file goes into the phone folder that was open when upload was pressed, here
        // Download.
        waitFor(() -> server.store().files("inst-1001").contains("/mnt/sdcard/Download/notes.txt"));
        String name = server.store().objects().stream().filter(n -> n.endsWith("/notes.txt")).findFirst().get();
        assertArrayEquals(bytes, server.store().object(name));
        // Gives the record screen time to show the finished state before it is read.
        idleFor(1000);
        assertEquals("上传完成", ((TextView) row(record.findViewById(R.id.recyclerview_file), 0).findViewById(R.id.tv_process)).getText().toString());
    }

    /** A ticked local file is let go when another folder opens, so the upload asks for a file again. */
    @Test
    public void openingAnotherFolderLetsGoOfTheTickedFile() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "docs");
        docs.mkdirs();
        Files.write(new File(docs, "a.txt").toPath(), "a".getBytes());
        Files.write(new File(Environment.getExternalStorageDirectory(), "notes.txt").toPath(), "n".getBytes());
        FileManagerActivity files = openFiles();
        click(files, R.id.ll_file_upload);
        FileUploadActivity upload = next(files);
        // Both brackets are removed so that indexOf finds the exact names "notes.txt" and "docs".
        List<String> names = List.of(names(upload).replaceAll("[\\[\\]]", "").split(", "));
        click(row(upload.findViewById(R.id.recyclerview_file), names.indexOf("notes.txt")));
        openRow(upload, names.indexOf("docs"), "[a.txt]");
        click(upload, R.id.tv_upload);
        // After the folder change, uploading finds no ticked file and shows the same toast as with
        // nothing chosen.
        assertEquals("请选择要上传的文件", ShadowToast.getTextOfLatestToast());
    }
}
