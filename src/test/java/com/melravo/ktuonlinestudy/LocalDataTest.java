/*
 * Checks three local stores without any screen: KTU_DBHelper's notification table,
 * DatabaseHandler's favourites with its DatabaseManager singleton, and Gson parsing of format
 * strings and the parameters JSON into KTU_Data. Each test builds its own handler on the
 * application context from ServerTestBase. Rows are joined with "|" so that one assertEquals
 * compares a whole record and shows every field when it fails.
 */
package com.melravo.ktuonlinestudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melravo.ktuonlinestudy.favorite.DatabaseHandler;
import com.melravo.ktuonlinestudy.favorite.Pojo;

import org.junit.Test;

import java.util.List;

public class LocalDataTest extends ServerTestBase {

    /** Notifications get running ids, also after a delete, are read back, marked seen and deleted. */
    @Test
    public void notificationStore() {
        KTU_DBHelper db = new KTU_DBHelper(context);
        // addMsg returns the new row's id as a string; on an empty table the first two inserts
        // give "1" and "2".
        assertEquals("1", db.addMsg("Welcome", "Hello", "2024-01-05 10:00"));
        assertEquals("2", db.addMsg("Offer", "10% off", "2024-03-01 09:15"));
        // Sets notification 2's seen value to 0; the row read back below carries this 0 in column
        // 3.
        db.updateSeen("2", 0);
        db.deleteNotification("1");
        Cursor c = db.getMsg();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // Columns are read in the order id, title, message, seen, date; only row 2 is left after
        // row 1 is deleted.
        assertEquals("2|Offer|10% off|0|2024-03-01 09:15",
                c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getInt(3) + "|" + c.getString(4));
        c.close();
        // The id 3, not 1, shows that ids keep running after a delete and freed ids are not
        // reused.
        assertEquals("3", db.addMsg("News", "New videos", "2024-04-01 08:00"));
    }

    /** Favourites are saved, found by video id, listed and removed; the manager opens and closes once. */
    @Test
    public void favouritesStore() {
        DatabaseHandler db = new DatabaseHandler(context);
        db.AddtoFavorite(new Pojo("9", "Interference of Light", "t9.png", "09:10", "Optics", "server_url", "3", "v9"));
        // The apostrophe in "7'" checks that a quote inside the video id is stored and matched as
        // plain text.
        db.AddtoFavorite(new Pojo("7'", "Eigenvalues", "t7.png", "13:45", "Linear Algebra", "server_url", "5", "v7"));
        List<Pojo> row = db.getFavRow("7'");
        assertEquals(1, row.size());
        Pojo p = row.get(0);
        assertEquals("Eigenvalues|t7.png|13:45|Linear Algebra|server_url|5|v7", p.getVideoName() + "|" + p.getImageUrl()
                + "|" + p.getDuration() + "|" + p.getCategoryName() + "|" + p.getVtype() + "|" + p.getVview() + "|" + p.getVideoPlayId());
        // A null id finds no row rather than throwing.
        assertTrue(db.getFavRow(null).isEmpty());
        // A Pojo built from the id alone is enough for removal, so RemoveFav matches on the id.
        db.RemoveFav(new Pojo("7'"));
        assertTrue(db.getFavRow("7'").isEmpty());
        assertEquals(1, db.getAllData().size());
        assertEquals("v9", db.getAllData().get(0).getVideoPlayId());
        DatabaseHandler.DatabaseManager m = DatabaseHandler.DatabaseManager.INSTANCE;
        m.init(context);
        assertFalse(m.isDatabaseClosed());
        m.closeDatabase();
        // The second closeDatabase after init must be harmless, and the manager still reports
        // closed.
        m.closeDatabase();
        assertTrue(m.isDatabaseClosed());
    }

    /** A format string gives its id and compares by it; the parameters' JSON reads into KTU_Data. */
    @Test
    public void formatAndDataFromJson() {
        // The id is the first slash-separated field, 22 here; the other fields are not checked.
        KTU_Format f = new KTU_Format("22/1280x720/9/0/115");
        assertEquals(22, f.getId());
        assertEquals(new KTU_Format(22), f);
        assertNotEquals(new KTU_Format(18), f);
        // A String with the same digits is not equal, so equality needs another KTU_Format.
        assertNotEquals("22", f);
        // Single-quoted keys and values parse because Gson's fromJson reads leniently. Each
        // top-level key holds a one-element list.
        KTU_Data d = new Gson().fromJson("{'Scheme':[{'scheme_id':'1','scheme_name':'2019 Scheme','include_semester':'1'}],"
                + "'Department':[{'department_id':'2','department_name':'Electronics'}],"
                + "'College':[{'name':'CET','location':'Trivandrum','code':'CET02','count':'1'}],"
                + "'Semester':[{'semester_id':'3','semester_name':'S3'}],"
                + "'Emergency':[{'title':'Exam','desc':'Postponed','date_time':'2024-03-01'}],"
                + "'ProfileModel':[{'name':'Asha','college_id':3,'scheme_id':1,'department_id':2,'semester_id':3}]}", KTU_Data.class);
        assertEquals("2019 Scheme|1", d.getScheme().get(0).getSchemeName() + "|" + d.getScheme().get(0).getIncludeSemester());
        assertEquals("Electronics", d.getDepartment().get(0).getDepartmentName());
        assertEquals("CET02|1", d.getCollegeItems().get(0).getCode() + "|" + d.getCollegeItems().get(0).getCount());
        assertEquals("S3", d.getSemester().get(0).getSemesterName());
        KTU_EmergencyItem e = d.getEmergencyItems().get(0);
        assertEquals("Exam|Postponed|2024-03-01", e.getTitle() + "|" + e.getDesc() + "|" + e.getDate_time());
        KTU_ProfileModel p = d.getProfiles().get(0);
        // The ids in ProfileModel are JSON numbers, while the other sections give their ids as
        // strings.
        assertEquals("Asha|3|1|2|3", p.getName() + "|" + p.getCollege_id() + "|" + p.getScheme() + "|" + p.getDepartment() + "|" + p.getSemester());
    }
}
