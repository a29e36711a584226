/*
 * Hosts one of five feature fragments in a screen with a navigation drawer, choosing the fragment
 * from the FRAGMENT string extra of the launching intent. onCreate sets up the toolbar, drawer
 * toggle, header labels, logout icon and navigation listener in that order, then commits one
 * replace transaction into fragment_container. Navigation items start other activities, swap in
 * FarmerMenu, open the store page, or call exit(). exit() is the confirmation dialog that the
 * logout icon also uses. The header text is read from the GlobalClass application object.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityContainer extends AppCompatActivity {

    private DrawerLayout mdralay;
    /**
     * Built in onCreate from this activity, the drawer and the toolbar, so the toolbar's
     * navigation icon follows the drawer's open and closed state.
     */
    private ActionBarDrawerToggle mtogg;
    TextView nav_dept,nav_user;
    ImageView imgLogout;

    /**
     * Key read once from the intent. It selects which fragment onCreate commits, and nothing reads
     * it afterwards.
     */
    String fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        // The launching intent must carry this extra, because the selection at the end of onCreate
        // calls equals on it directly.
        fragment = getIntent().getStringExtra("FRAGMENT");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbr);
        // set Action bar
        try
        {
            // A failure here is logged and shown in a long toast rather than thrown, so onCreate
            // carries on to the action bar calls below.
            setSupportActionBar(toolbar);
        }
        catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
        //to change the toggle icon
        final ActionBar ab = getSupportActionBar();
        // Enabling home-as-up and then swapping its indicator for the menu drawable puts a menu
        // icon in the up slot.
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.menu);

        //for drawer and navigation view
        mdralay = (DrawerLayout)findViewById(R.id.draCon);
        NavigationView navi = (NavigationView)findViewById(R.id.navCon_view);

        mdralay.setDrawerListener(mtogg);
        // Header view 0 holds the user and village labels that are filled in after GlobalClass is
        // fetched.
        View hView =  navi.getHeaderView(0);

        nav_user = (TextView)hView.findViewById(R.id.lblusername);
        nav_dept = (TextView)hView.findViewById(R.id.lbldepartment);

        // The open and close string resources are the descriptions the toggle gives for the two
        // drawer states.
        mtogg = new ActionBarDrawerToggle( this, mdralay, toolbar, R.string.open, R.string.close );
        mdralay.setDrawerListener(mtogg);



        imgLogout = (ImageView)findViewById(R.id.imgLogout);
        // The logout icon and the exit menu item both route to exit(), so both show the same
        // confirmation dialog.
        imgLogout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                exit();
            }
        });



        //listener for drawer
        //defining a navigationview object
        navi.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener()
                {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem mi)
                    {

                        // The drawer is opened first. The branches that navigate within the app
                        // close it again, but the update and exit branches leave it open.
                        mdralay.openDrawer(GravityCompat.START);
                        switch(mi.getItemId())
                        {
                            case R.id.home:
                                Intent intent = new Intent();
                                intent.setClass(getApplicationContext(), HomeActivity.class);
                                startActivity(intent);
                                mdralay.closeDrawers();
                                break;
                            case R.id.selectname:
                                final FragmentManager mgr = getFragmentManager();
                                final FragmentTransaction ft = mgr.beginTransaction();
                                // Whatever fragment currently fills the container is queued for
                                // removal. FarmerMenu then replaces it in the same transaction,
                                // without a tag and without a back-stack entry, so Back does not
                                // bring the earlier fragment back.
                                final Fragment currentFragment = mgr.findFragmentById(R.id.fragment_container);
                                ft.remove(currentFragment);
                                final FarmerMenu ff = new FarmerMenu();
                                ft.replace(R.id.fragment_container, ff);
                                ft.commit();
                                mdralay.closeDrawers();
                                break;
                            case R.id.changePassword:
                                Intent intent2 = new Intent();
                                intent2.setClass(getApplicationContext(), RegisterForm.class);
                                startActivity(intent2);
                                mdralay.closeDrawers();
                                break;
                            case R.id.upd:
                                // Opens the app's store listing through an ACTION_VIEW intent.
                                // FLAG_ACTIVITY_NEW_TASK starts the handling app in its own task.
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.brireno.Brireno.BrirenoTouch&hl=en"));
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                break;
                            case R.id.exit:
                                exit();
                                break;
                        }
                        // Returning true marks the tapped item as the selected one for every id,
                        // including ids the switch does not match.
                        return true;
                    }
                }
        );


        // The application object is a GlobalClass. It holds the user values shared between
        // screens, read here for the header labels.
        final GlobalClass globalClass = (GlobalClass)getApplicationContext();

        nav_user.setText("नांव : "+globalClass.getName());
        nav_dept.setText("गांव : "+globalClass.getVillage());



        // open the fragment requested by the caller
        if(fragment.equals("SANKALAN")){
            final FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, new FragSanklanButton(), "FragSanklanButton");
            ft.commit();

        }else if(fragment.equals("BILL")){
            final FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, new FragBill(), "FragBill");
            ft.commit();

        }else if(fragment.equals("FEED")){
            final FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, new FragCattleFeed(), "FragCattleFeed");
            ft.commit();

        }else if(fragment.equals("STORE")){
            final FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, new FragStoreButton(), "FragStoreButton");
            ft.commit();

        }else if(fragment.equals("KHATEUTARA")){
            final FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, new FragKhateUtara(), "FragKhateUtara");
            ft.commit();

        }
    }


    //fun for exit dialog
    private void exit(){
        // Builds a two-button confirmation. Only the YES path leaves the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("EXIT");
        builder.setMessage("Do you want to exit?");
        builder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.dismiss();
                        Intent intent = new Intent(getApplicationContext(), AdvForm.class);
                        // With CLEAR_TOP, if an AdvForm is already in the task, the activities
                        // above it are dropped. EXIT=true tells AdvForm that it was reached
                        // through this exit path.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("EXIT", true);
                        startActivity(intent);
                        // startActivity is called before finish, and moveTaskToBack(true) then
                        // sends the whole task behind others instead of leaving it in front.
                        finish();
                        moveTaskToBack(true);
                    }
                });

        builder.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // NO only dismisses the dialog, so the screen and its fragment stay as
                        // they were.
                        dialog.dismiss();
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }
}
