/*
 * Tests DradarioIdManager and its content provider under Robolectric. Before each test, the
 * manager's static application and cachedId fields are cleared by reflection and init is called
 * with the new application. One test reads the id back through the app's own provider URI. Another
 * installs a fake sibling package whose provider reports an older id and expects that id to
 * replace the one stored locally. The third checks that the provider answers nothing outside its
 * own authority and accepts no writes.
 */
package com.dradario.id.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DradarioIdTest {

    /**
     * This is the full content URI of this app's provider; SIBLING below is a bare authority, the
     * form that setupContentProvider and ProviderInfo take.
     */
    private static final String OWN = "content://com.dradario.guitar.tuner.com.dradario.id.provider";
    private static final String SIBLING = "com.dradario.sibling.com.dradario.id.provider";

    /** A sibling app's provider holding an id created long ago. */
    public static final class SiblingProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Returns one row with the two columns the id is read from, the uuid and its creation
            // time; 1000 is older than the 5000 the test saves locally.
            MatrixCursor cursor = new MatrixCursor(new String[]{"g_uuid", "g_time_created"});
            cursor.addRow(new Object[]{"sibling-uuid", 1000L});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Application app;

    @Before
    public void resetManager() throws Exception {
        // the manager is a process-wide singleton; Robolectric gives each test a new application
        for (String name : new String[]{"application", "cachedId"}) {
            Field field = DradarioIdManager.class.getDeclaredField(name);
            field.setAccessible(true);
            // These are static fields, so set is called with a null target.
            field.set(null, null);
        }
        app = ApplicationProvider.getApplicationContext();
        DradarioIdManager.INSTANCE.init(app);
    }

    private String providerUuid() {
        // try-with-resources closes the cursor even when an assertion fails.
        try (Cursor cursor = app.getContentResolver().query(Uri.parse(OWN), null, null, null, null)) {
            assertNotNull(cursor);
            assertTrue(cursor.moveToFirst());
            // Reads the uuid from the first row only.
            return cursor.getString(cursor.getColumnIndex("g_uuid"));
        }
    }

    @Test
    public void providerAnswersThisAppsId() {
        String id = DradarioIdManager.INSTANCE.getId();
        assertEquals(id, providerUuid());
        // getType reports a single-item MIME type for the app's own authority.
        assertEquals("vnd.android.cursor.item/com.dradario.id.provider", app.getContentResolver().getType(Uri.parse(OWN)));
    }

    @Test
    public void oldestIdAmongSiblingsWinsAndIsKept() {
        // Registers the provider with the resolver; the package install below makes it
        // discoverable through the package manager.
        Robolectric.setupContentProvider(SiblingProvider.class, SIBLING);
        ProviderInfo providerInfo = new ProviderInfo();
        providerInfo.authority = SIBLING;
        providerInfo.name = SiblingProvider.class.getName();
        providerInfo.packageName = "com.dradario.sibling";
        PackageInfo sibling = new PackageInfo();
        sibling.packageName = "com.dradario.sibling";
        sibling.providers = new ProviderInfo[]{providerInfo};
        shadowOf(app.getPackageManager()).installPackage(sibling);
        // The local id is created at 5000, later than the sibling's 1000, so the oldest-wins rule
        // must pick the sibling's id.
        DradarioIdManager.INSTANCE.getLocalStorage().saveId(new DradarioId("own-uuid", 5000L));

        assertEquals("sibling-uuid", DradarioIdManager.INSTANCE.getId());
        // This app's provider now serves the winning id too, so the id was kept and not just
        // returned once.
        assertEquals("sibling-uuid", providerUuid());
    }

    @Test
    public void providerIgnoresOtherAuthoritiesAndWrites() {
        // The provider is registered under a foreign authority, so the query there returns null;
        // insert and delete return null and 0 even for the app's own URI.
        DradarioIdContentProvider provider = Robolectric.setupContentProvider(DradarioIdContentProvider.class, "other.authority");
        assertNull(provider.query(Uri.parse("content://other.authority"), null, null, null, null));
        assertNull(provider.insert(Uri.parse(OWN), new ContentValues()));
        assertEquals(0, provider.delete(Uri.parse(OWN), null, null));
    }
}
