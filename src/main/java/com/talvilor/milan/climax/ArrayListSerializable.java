package com.talvilor.milan.climax;

import com.talvilor.milan.AppController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the media centre's movie and album lists in the app's files, one file per list name
 * (MoviesFragment and MusicAlbumsFragment name them by media centre and room), so a list opens
 * without asking the media centre again until it is refreshed.
 */
public class ArrayListSerializable {

    /** The list that the last movieFileRetrive / musicFileRetrive read. */
    public static List<HashMap<String, String>> movieRetrivedList, musicRetrivedList;

    public static boolean movieFileRetrive(String filename) {
        movieRetrivedList = read(filename);
        return movieRetrivedList != null;
    }

    public static void movieFileSave(List<HashMap<String, String>> list, String filename) {
        try {
            write(list, filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** True once no saved list of that name is left. */
    public static boolean movieFileDelete(String filename) {
        return delete(filename);
    }

    public static boolean musicFileRetrive(String filename) {
        musicRetrivedList = read(filename);
        return musicRetrivedList != null;
    }

    public static void musicFileSave(List<HashMap<String, String>> list, String filename) throws IOException {
        write(list, filename);
    }

    public static boolean musicFileDelete(String filename) {
        return delete(filename);
    }

    private static File file(String filename) {
        return new File(AppController.getInstance().getFilesDir(), filename);
    }

    private static void write(List<HashMap<String, String>> list, String filename) throws IOException {
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(filename)));
        try {
            out.writeObject(new ArrayList<HashMap<String, String>>(list));
        } finally {
            out.close();
        }
    }

    /** The saved list, or null when there is none or it can't be read. */
    @SuppressWarnings("unchecked")
    private static List<HashMap<String, String>> read(String filename) {
        File f = file(filename);
        if (!f.exists()) {
            return null;
        }
        try {
            FileInputStream fis = new FileInputStream(f);
            try {
                ObjectInputStream in = new ObjectInputStream(fis);
                return (List<HashMap<String, String>>) in.readObject();
            } finally {
                fis.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean delete(String filename) {
        File f = file(filename);
        return !f.exists() || f.delete();
    }
}
