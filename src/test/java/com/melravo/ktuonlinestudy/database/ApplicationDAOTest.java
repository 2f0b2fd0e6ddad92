package com.melravo.ktuonlinestudy.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melravo.ktuonlinestudy.ServerTestBase;

import org.junit.Test;

public class ApplicationDAOTest extends ServerTestBase {

    static Videos video(String path, String vid) {
        return new Videos(path, vid + ".png", "s" + vid, vid, "p", "Video " + vid, "u", "d", "c", "ci", "de", "iu", "t", "v", "0", "100", "10");
    }

    ApplicationDAO reopen() {
        ApplicationDatabase.getInstance(context).cleanUp();
        return ApplicationDatabase.getInstance(context).getApplicationDAO();
    }

    /** Insert and insertNewVideo add rows with fresh ids, reads find them all or by vid, update and delete go by id, and rows outlive a reopen. */
    @Test
    public void storesOfflineVideos() {
        ApplicationDAO dao = reopen();
        dao.insert(video("/a", "1"));
        dao.insertNewVideo(video("/b", "2"));
        dao.insertNewVideo(video("/c", "3"));
        assertEquals(3, dao.getAllVideos().size());
        Videos one = dao.getVideoById("1");
        assertEquals("/a 1.png s1 Video 1 10", one.getVideopath() + " " + one.getImagepath() + " " + one.getSubjectid() + " " + one.getVideoname() + " " + one.getVideodiscount());
        assertNull(dao.getVideoById("4"));
        Videos changed = video("/z", "1");
        changed.setId(one.getId());
        dao.update(changed);
        assertEquals("/z", dao.getVideoById("1").getVideopath());
        dao.delete(changed);
        assertNull(dao.getVideoById("1"));
        dao = reopen();
        assertEquals("/b", dao.getVideoById("2").getVideopath());
        dao.delete(dao.getAllVideos().toArray(new Videos[0]));
        assertTrue(dao.getAllVideos().isEmpty());
    }
}
