/*
 * Hosts the main screen: a toolbar, a navigation drawer and one fragment container whose content
 * is changed by the drawer items, the launching intent and the hosted fragments. Every screen swap
 * goes through loadFrag, which replaces the container and pushes a back stack entry named after
 * the screen; the caller then sets the toolbar title and the drawer highlight. Wherever the stored
 * include_semester preference is read, it chooses between semester screens (with the subject cart)
 * and search screens (with the video cart). The back key checks the back stack depth to decide
 * between popping a screen and asking to quit.
 */
package com.melravo.ktuonlinestudy;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.melravo.ktuonlinestudy.login.BaseActivity;
import com.melravo.ktuonlinestudy.login.FragmentInteraction;
import com.melravo.ktuonlinestudy.login.LoginActivity;

import java.util.Objects;

/**
 * Implementing View.OnClickListener lets one onClick serve every drawer row. FragmentInteraction
 * lets hosted fragments ask for a screen change through changeFragment.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, FragmentInteraction {
    /**
     * ll_home and ll_fav are the rows whose backgrounds changeNavItemBG toggles. Of these rows,
     * ll_logout, ll_cart and ll_myvideos are the ones given click listeners in onCreate.
     */
    LinearLayout ll_fav, ll_home,ll_myvideos, ll_logout,ll_cart,ll_offline_videos;
    Toolbar toolbar;
    TextView textView_myvideos,textView_fav, textView_home, textView_share, textView_rate,textViewOfflineVideos,
            textView_about, textView_privacy, textView_developedby, txt_hader;
    private DrawerLayout mDrawerLayout;
    NavigationView navigationView;
    LinearLayout lay_dev;
    /**
     * The support fragment manager is assigned in onCreate and must be set before any loadFrag
     * call that passes it.
     */
    private FragmentManager fragmentManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);

        // The status bar colour can only be set from API 21 on, and it only takes effect once the
        // window is flagged to draw the system bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        mDrawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // The toggle ties the toolbar's navigation icon to the drawer, so tapping the icon opens
        // or closes it.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, toolbar, R.string.drawer_open,
                R.string.drawer_close) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        // As the drawer listener, the toggle follows drawer slides. syncState then draws the
        // indicator to match whether the drawer is currently open.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        fragmentManager = getSupportFragmentManager();
        textView_fav = findViewById(R.id.textView_fav);
        textView_myvideos = findViewById(R.id.textView_myvideos);
        textView_rate = findViewById(R.id.textView_rate);
        textViewOfflineVideos = findViewById(R.id.textView_offline_videos);
               textView_about = findViewById(R.id.textView_ab);
        textView_privacy = findViewById(R.id.textView_priv);
        textView_home = findViewById(R.id.textView_home);
        textView_share = findViewById(R.id.textView_share);
        textView_developedby = findViewById(R.id.textView_developedby);
        txt_hader = findViewById(R.id.title_head);

        ll_fav = findViewById(R.id.ll_fav);
        ll_home = findViewById(R.id.ll_home);
        ll_logout = findViewById(R.id.ll_logout);
        ll_cart = findViewById(R.id.ll_cart);
        ll_offline_videos = findViewById(R.id.ll_offline_videos);
        ll_myvideos = findViewById(R.id.ll_myvideos);

        // Only the views registered here reach onClick. Each registered id has its own branch
        // there.
        textView_myvideos.setOnClickListener(this);
        textView_fav.setOnClickListener(this);
        textView_rate.setOnClickListener(this);
        textView_about.setOnClickListener(this);
        textView_privacy.setOnClickListener(this);
        textViewOfflineVideos.setOnClickListener(this);
        textView_share.setOnClickListener(this);
        textView_home.setOnClickListener(this);
        ll_logout.setOnClickListener(this);
        ll_cart.setOnClickListener(this);
        ll_myvideos.setOnClickListener(this);

        // The two strings are joined with no separator, so any space between them must come from
        // the resources.
        textView_developedby.setText(String.format("%s%s", getString(R.string.dev_by), getString(R.string.excellence_academy)));

        //Typeface menu
        Typeface tf = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        // Only the drawer header title uses the Roboto font loaded from assets.
        txt_hader.setTypeface(tf);

        // The first fragment goes on the back stack too, so a count of 1 later means only this
        // home screen is showing (see onKeyDown). A recreated activity gets its fragments back
        // from the saved state, so none is added again.
        if (mPreferencesManager.getStringValue(getString(R.string.include_semester)).equalsIgnoreCase("1")){
            //set Home fragment
            if (savedInstanceState == null) loadFrag(new HomeFragment(), getString(R.string.menu_home), fragmentManager, true);
            // The title and highlight are set even on recreation, because the toolbar and drawer
            // are rebuilt fresh while the fragment itself is restored.
            toolbar.setTitle(getString(R.string.menu_home));
            changeNavItemBG(getString(R.string.menu_home));
        } else{
            //set Home fragment
            if (savedInstanceState == null) loadFrag(new SearchFragment(), getString(R.string.menu_home), fragmentManager, true);
            toolbar.setTitle(getString(R.string.menu_home));
            changeNavItemBG(getString(R.string.menu_home));
        }

        // When the showmy_subject extra is true, MySubjectFragment is pushed above the home screen
        // whatever include_semester holds. On a fresh launch the stack becomes home (1 entry),
        // then my subject (2 entries), so the first back press returns to home and the second asks
        // to quit.
        Bundle bundle= getIntent().getExtras();
        if (bundle != null && bundle.containsKey("showmy_subject")) {
            if ((bundle.getBoolean("showmy_subject"))) {
                if (savedInstanceState == null) loadFrag(new MySubjectFragment(), getString(R.string.menu_mysubject), fragmentManager, true);
                toolbar.setTitle(getString(R.string.menu_mysubject));
                changeNavItemBG(getString(R.string.menu_mysubject));
            }

        }


    }

    // method for replace Fragment
    public void loadFrag(Fragment fragment, String name, FragmentManager fm, boolean addToBackStack) {
        // The replace removes whatever sits in fragment1 and adds the new fragment under the tag
        // name. The back stack entry records the replace, so popping it brings the previous
        // fragment back. The commit is asynchronous, so the new fragment appears after the current
        // main-thread work finishes.
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(name);
        }
        fragmentTransaction.replace(R.id.fragment1, fragment, name);
        fragmentTransaction.commit();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item is handled here, opening the drawer from its start edge.
        // Every other item goes to the superclass.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                mDrawerLayout.openDrawer(GravityCompat.START);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Every branch then reaches the closeDrawer call at
        // the end.
        int id = v.getId();
        if (id == R.id.ll_logout) {
            // Logout wipes all stored preferences, including the session and include_semester,
            // before opening LoginActivity. The clear-task flags remove this activity, so back
            // cannot return to it.
            mPreferencesManager.clear();
            Intent intent = new Intent(MainActivity.this,LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (id == R.id.textView_home) {
            if (mPreferencesManager.getStringValue(getString(R.string.include_semester)).equalsIgnoreCase("1")) {
                HomeFragment fragHomeFragment = new HomeFragment();
                FragmentManager fm = getSupportFragmentManager();
                // popBackStack only queues a pop, so the count stays fixed during the loop and one
                // pop is queued per entry. The replace committed next runs after those pops. For
                // example, [home, favorite, offline] queues three pops, then adds a new home,
                // leaving a count of 1, so back then asks to quit.
                for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                    fm.popBackStack();
                }
                loadFrag(fragHomeFragment, getString(R.string.menu_home), fragmentManager, true);
                toolbar.setTitle(getString(R.string.menu_home));
                changeNavItemBG(getString(R.string.menu_home));
            } else{
                SearchFragment fragSearchFragment = new SearchFragment();
                FragmentManager fm = getSupportFragmentManager();
                for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                    fm.popBackStack();
                }
                loadFrag(fragSearchFragment, getString(R.string.menu_home), fragmentManager,true);
                toolbar.setTitle(getString(R.string.menu_home));
                changeNavItemBG(getString(R.string.menu_home));
            }
        } else if (id == R.id.textView_myvideos) {
            // In semester mode MySubjectFragment is shown, otherwise MyVideosFragment. Both use
            // the menu_mysubject tag and title.
            if (mPreferencesManager.getStringValue(getString(R.string.include_semester)).equalsIgnoreCase("1")) {
                loadFrag(new MySubjectFragment(), getString(R.string.menu_mysubject), fragmentManager, true);
                toolbar.setTitle(getString(R.string.menu_mysubject));
                changeNavItemBG(getString(R.string.menu_mysubject));
            }
            else{
                loadFrag(new MyVideosFragment(), getString(R.string.menu_mysubject), fragmentManager, true);
                toolbar.setTitle(getString(R.string.menu_mysubject));
                changeNavItemBG(getString(R.string.menu_mysubject));
            }
        } else if (id == R.id.textView_fav) {
            // The stack is not cleared here, so each tap pushes another entry. Three taps on
            // favorite mean three back presses to remove them.
            loadFrag(new FavoriteFragment(), getString(R.string.menu_favorite), fragmentManager, true);
            toolbar.setTitle(getString(R.string.menu_favorite));
            changeNavItemBG(getString(R.string.menu_favorite));
        } else if (id == R.id.textView_offline_videos) {
            loadFrag(new OfflineVideosFragment(), getString(R.string.menu_offline_videos), fragmentManager, true);
            toolbar.setTitle(getString(R.string.menu_offline_videos));
            changeNavItemBG(getString(R.string.menu_offline_videos));
        } else if (id == R.id.textView_ab) {
            // About and privacy open separate activities, leaving the fragment stack untouched.
            Intent intent = new Intent(MainActivity.this,AboutUsActivity.class);
            startActivity(intent);
        } else if (id == R.id.textView_share) {
            // An ACTION_SEND intent of type text/plain lets any app that accepts shared text
            // receive it. The text carries a store link built from this app's package name.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Download this app from this link https://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } else if (id == R.id.textView_rate) {
            String url = getPackageName();
            Log.e("package:", url);
            try {
                // The market scheme opens the store app. If no activity handles it,
                // ActivityNotFoundException sends the same page to a browser instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + url)));
            }
        } else if (id == R.id.textView_priv) {
            Intent intent = new Intent(MainActivity.this,Privacy_Activity.class);
            startActivity(intent);
        }
        else if(id==R.id.ll_cart){
            // The cart screen follows include_semester. The slide animation is applied through
            // overridePendingTransition, which has to follow startActivity.
            if (mPreferencesManager.getStringValue(getString(R.string.include_semester)).equalsIgnoreCase("1")) {
                Intent intent = new Intent(MainActivity.this, SubjectCartActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left);
            } else{
                Intent intent = new Intent(MainActivity.this, VideoCartActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left);
            }

        }
        // Runs after every branch, including those that start another activity.
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Only the home and favorite names change any background, compared with equals against the
     * resource strings. Any other name, such as menu_mysubject or menu_offline_videos, leaves both
     * rows as they were, so the last highlighted row stays highlighted.
     */
    public void changeNavItemBG(String current) {
        if (current.equals(getString(R.string.menu_home))) {
            ll_home.setBackground(getResources().getDrawable(R.drawable.bg_nav_text_white));
            ll_fav.setBackground(null);
        } else if (current.equals(getString(R.string.menu_favorite))) {
            ll_fav.setBackground(getResources().getDrawable(R.drawable.bg_nav_text_white));
            ll_home.setBackground(null);
        }

    }

    public void showToast(String msg) {
        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    //back key: ask before quitting when only one fragment is left
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed (returns true) so the system does not also act on it. With [home,
        // favorite], a count of 2 pops favorite. The next press sees a count of 1 and shows the
        // quit dialog. A count of 0 also shows the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                AlertDialog.Builder alertdialogBuilder = new AlertDialog.Builder(MainActivity.this,R.style.AlertDialogTheme);
                // set title
                alertdialogBuilder.setTitle(getString(R.string.app_name));
                // set icon
                alertdialogBuilder.setIcon(R.mipmap.ic_launcher);
                // set message
                alertdialogBuilder.setMessage("Are You Sure You Want To Quit?");
                alertdialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button ends the activity.
                        finish();
                    }
                });
                // The dialog dismisses itself when a button is pressed, so "No" needs no further
                // action.
                alertdialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }

                });
                // create alert dialog
                AlertDialog alertDialog = alertdialogBuilder.create();
                // show alert
                alertDialog.show();
            } else {
                super.onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


    @Override
    public void changeFragment(Bundle bundle) {
        // Only a page_flag of "My Subject" does anything; other values, a missing key or a null
        // bundle are ignored. requireNonNull throws if the key is present but maps to null.
        if (bundle != null) {
            if (bundle.containsKey("page_flag")) {
                switch (Objects.requireNonNull(bundle.getString("page_flag"))) {
                    case "My Subject":{
                        if (mPreferencesManager.getStringValue(getString(R.string.include_semester)).equalsIgnoreCase("1")) {
                            loadFrag(new MySubjectFragment(), getString(R.string.menu_mysubject), fragmentManager, true);
                            toolbar.setTitle(getString(R.string.menu_mysubject));
                            changeNavItemBG(getString(R.string.menu_mysubject));
                        }
                        else{
                            loadFrag(new MyVideosFragment(), getString(R.string.menu_mysubject), fragmentManager, true);
                            toolbar.setTitle(getString(R.string.menu_mysubject));
                            changeNavItemBG(getString(R.string.menu_mysubject));
                        }
                    }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
