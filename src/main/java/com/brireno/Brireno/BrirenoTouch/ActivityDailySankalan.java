/*
 * Shows one detail screen inside a drawer, header and logout layout, choosing it from the KEY
 * string extra. The choices are daily or dated collection, bill detail, material procurement,
 * store recovery, the farmer menu, a cow or buffalo rate chart, or otherwise an account's ledger.
 * onCreate sets up the toolbar, drawer toggle, header labels from GlobalClass and the navigation
 * listener. A switch on the key then commits one replace into fragment_container through the
 * shared ft field. The rate-chart and ledger branches write a PDF URL into GlobalClass before
 * committing their fragment, building it from the main URL and the code that GlobalClass holds.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class ActivityDailySankalan extends AppCompatActivity {

    private DrawerLayout mdralay;
    private ActionBarDrawerToggle mtogg;
    TextView nav_dept,nav_user;
    ImageView imgLogout;
    /**
     * Reused by every branch of the key switch. The selectname handler in the navigation listener
     * declares its own local ft, which hides this field inside that handler.
     */
    FragmentTransaction ft;

    /**
     * Kept as a field because the key switch both reads it and writes the PDF URL into it after
     * the header has been set up.
     */
    GlobalClass globalClass;

    /**
     * Either one of the fixed screen keys in the switch, or, in any other case, an account number.
     */
    String data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_sankalan);
        // Must be non-null, because a Java switch on a null String throws NullPointerException.
        data = getIntent().getStringExtra("KEY");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbr);
        // set Action bar
        try
        {
            // A failure to install the toolbar is only logged and toasted. The action bar calls
            // that follow still run.
            setSupportActionBar(toolbar);
        }
        catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
        //to change the toggle icon
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.menu);

        //for drawer and navigation view
        mdralay = (DrawerLayout)findViewById(R.id.dlSan);
        NavigationView navi = (NavigationView)findViewById(R.id.navSan_view);
        mtogg = new ActionBarDrawerToggle( this, mdralay, toolbar, R.string.open, R.string.close );
        // The toggle is constructed before it is registered, so the drawer listener is the real
        // toggle.
        mdralay.setDrawerListener(mtogg);

        // Header view 0 holds the labels for the user name and village.
        View hView =  navi.getHeaderView(0);

        nav_user = (TextView)hView.findViewById(R.id.lblusername);
        nav_dept = (TextView)hView.findViewById(R.id.lbldepartment);

        globalClass = (GlobalClass)getApplicationContext();

        nav_user.setText("नांव : "+globalClass.getName());
        nav_dept.setText("गांव : "+globalClass.getVillage());


        imgLogout = (ImageView)findViewById(R.id.imgLogout);
        // The logout icon shares exit() with the exit menu item.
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
                    public boolean onNavigationItemSelected(@NonNull MenuItem mi)
                    {

                        // The tapped item is checked before dispatch, even when the item then
                        // leaves this screen.
                        mi.setChecked(true);

                        // The drawer opens on every tap. Only the home, selectname and
                        // changePassword branches close it afterwards.
                        mdralay.openDrawer(GravityCompat.START);
                        switch(mi.getItemId())
                        {
                            case R.id.home:
                                Intent intent = new Intent();
                                intent.setClass(getApplicationContext(),HomeActivity.class);
                                startActivity(intent);
                                mdralay.closeDrawers();
                                break;

                            case R.id.selectname:

                                final FragmentManager mgr = getFragmentManager();
                                final FragmentTransaction ft = mgr.beginTransaction();
                                // The current occupant of the container is removed, and a new
                                // untagged FarmerMenu goes in within one transaction. No
                                // back-stack entry is added.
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
                                // Opens the app's store page in whichever app handles ACTION_VIEW,
                                // started in a new task.
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.brireno.Brireno.BrirenoTouch&hl=en"));
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                break;
                            case R.id.exit:
                                exit();
                                break;

                        }
                        // True for every id, so the tapped item is shown as selected even when the
                        // switch has no case for it.
                        return true;
                    }
                }
        );

        // Each named case commits one tagged replace. Any key not listed falls to the
        // account-number default.
        switch (data) {

            case "DAILY":
                ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_container, new FragDailySankalan(),
                        "FragDailySankalan");
                ft.commit();
                break;

                case "DATE":
                ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_container, new FragDateSankalan(), "FragDateSankalan");
                   ft.commit();
                break;
            case "DETAILBILL":
                ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_container, new FragDetailBill(), "FragDetailBill");
                   ft.commit();
                break;
            case "PROMAT":
                ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_container, new FragProcureMaterial(), "FragProcureMaterial");
                   ft.commit();
                break;
            case "STOREVASULI":
                ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_container, new FragStoreVasuli1(), "FragStoreVasuli1");
                ft.commit();
                break;
            case "FARMERMENU":
                ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_container, new FarmerMenu(), "FarmerMenu");
                ft.commit();
                break;
            case "COWRATE":
                // Worked example: with a main URL U and code C, the URL becomes U + "TempFiles/" +
                // C + "ratechartcow.pdf". It is stored before the fragment is created.
                globalClass.setPDFURL(globalClass.getURL_MAIN()+"TempFiles/"+globalClass.getCod()+"ratechartcow.pdf");
                ft = getFragmentManager().beginTransaction();
                // Uses the same FragInvoicePdf tag as ActivityInvoicePDF, with COW as both
                // arguments.
                ft.replace(R.id.fragment_container, rateChart("COW"), "FragInvoicePdf");
                ft.commit();
                break;
            case "BUFFRATE":
                // Same pattern as the cow branch, but the file name ends in ratechartbuff.pdf and
                // the kind is BUFF.
                globalClass.setPDFURL(globalClass.getURL_MAIN()+"TempFiles/"+globalClass.getCod()+"ratechartbuff.pdf");
                ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_container, rateChart("BUFF"), "FragInvoicePdf");
                ft.commit();
                break;

            default: //------by default the key is an account number

                // Any unlisted key, an empty string included, is treated as an account number. For
                // example, KEY "123" becomes the ACNO argument "123" for FragUtaraList.
                Bundle bundle = new Bundle();
                bundle.putString("ACNO", data);

                // The ledger URL follows the rate-chart pattern with "ledger.pdf" as the file
                // name, so it depends on the same main URL and code in GlobalClass.
                globalClass.setPDFURL(globalClass.getURL_MAIN()+"TempFiles/"+globalClass.getCod()+"ledger.pdf");
                FragUtaraList fragobj = new FragUtaraList();
                fragobj.setArguments(bundle);
                ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_container, fragobj, "FragUtaraList");
                ft.commit();

                break;
        }
    }

    /**
     * FragInvoicePdf for the rate chart "COW" or "BUFF", with the arguments ActivityInvoicePDF
     * gives it.
     */
    private FragInvoicePdf rateChart(String kind) {
        // Only builds the arguments. Both callers store the matching PDF URL in GlobalClass before
        // calling it.
        Bundle bundle = new Bundle();
        bundle.putString("INVNO", kind);
        bundle.putString("INVDAT", kind);
        FragInvoicePdf fragobj = new FragInvoicePdf();
        fragobj.setArguments(bundle);
        return fragobj;
    }

    //fun for exit dialog
    private void exit(){
        // Confirmation dialog shared by the logout icon and the exit menu item.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("EXIT");
        builder.setMessage("Do you want to exit?");
        builder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.dismiss();
                        Intent intent = new Intent(getApplicationContext(), AdvForm.class);
                        // CLEAR_TOP drops any activities above an existing AdvForm in the task,
                        // and the EXIT extra marks this route for AdvForm.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("EXIT", true);
                        startActivity(intent);
                        // This screen is finished after AdvForm is started, and then the whole
                        // task is moved behind others.
                        finish();
                        moveTaskToBack(true);
                    }
                });

        builder.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Declining only closes the dialog.
                        dialog.dismiss();
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }

}
