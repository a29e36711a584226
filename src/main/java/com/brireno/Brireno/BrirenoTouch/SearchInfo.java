/*
 * Lets the user pick a farmer from a server list, either the full list by code or a search by
 * first, middle and last name. The host activity must implement SearchItemSelected, and onAttach
 * enforces this. onCreateView loads the full list at once. The search button reloads it with fln
 * set by whether any name field is filled. Tapping a row reports the code and "name - village" to
 * the host, then swaps this fragment for FarmerFragButton; the back button makes the same swap
 * without reporting.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brireno.Brireno.BrirenoTouch.GetSets.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchInfo extends Fragment {

   Activity activity;
   SearchItemSelected activityCallback;
   ListView lview;
   private ArrayList<User> list;
   String reply,f,m,l;
   EditText edf,edm,edl;
   ProgressBar pg;
   Button btser;
   ProgressDialog pd;
   /**
    * Query mode read by the background task: 1 fetches by code 0, and 2 searches by the f, m and l
    * fields.
    */
   int fln;

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      this.activity = activity;
      try {
         // Failing here turns a host without the callback into a clear error at attach time rather
         // than a crash on the first tap.
         activityCallback = (SearchInfo.SearchItemSelected) activity;
      } catch (ClassCastException e) {
         throw new ClassCastException(activity.toString() + " must implement SearchItemSelected");
      }
   }

   // Container Activity must implement this interface
   public interface SearchItemSelected {
      public void SearchItemPicked(String id, String name);
   }

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      final View v2 = inflater.inflate(R.layout.search_info, container, false);
      lview = (ListView) v2.findViewById(R.id.hel);
      btser= (Button) v2.findViewById(R.id.cmdcustser);
      Button btb= (Button) v2.findViewById(R.id.cmdback1);
      btb.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            FragmentManager mgr = getFragmentManager();
            FragmentTransaction ft = mgr.beginTransaction();
            Fragment currentFragment = mgr.findFragmentById(R.id.fragment_container);
            // The current fragment is removed and the container then replaced in one transaction,
            // so after commit the container holds only the new FarmerFragButton.
            ft.remove(currentFragment);
            FarmerFragButton ff = new FarmerFragButton();
            ft.replace(R.id.fragment_container, ff);
            ft.commit();
         }
      });
      edf= (EditText) v2.findViewById(R.id.txtfirname);
      edm= (EditText) v2.findViewById(R.id.txtmidname);
      edl= (EditText) v2.findViewById(R.id.txtlastname);
      fln=1;
      // The first load runs as soon as the view is built, with fln 1.
      AsynkCallWS task = new AsynkCallWS();
      task.execute();

      btser.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            f=edf.getText().toString();
            m=edm.getText().toString();
            l=edl.getText().toString();
            // Only when all three fields are empty does the search fall back to the full list; for
            // example, "Ram", "", "" gives fln 2 and sends empty middle and last names.
            if(TextUtils.isEmpty(f)&&TextUtils.isEmpty(m)&&TextUtils.isEmpty(l))
            {
               fln=1;
            }else {
               fln=2;
            }
            AsynkCallWS task = new AsynkCallWS();
            task.execute();
         }
      });

      lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TextView t1o = (TextView)view.findViewById(R.id.first);
            TextView t2o = (TextView)view.findViewById(R.id.second);
            TextView t3o = (TextView)view.findViewById(R.id.third);
            // The id is the row's first text, and the name joins the second and third texts with "
            // - ".
            activityCallback.SearchItemPicked(t1o.getText().toString(), t2o.getText().toString() + " - " + t3o.getText().toString());
            FragmentManager mgr = getFragmentManager();
            FragmentTransaction ft = mgr.beginTransaction();
            Fragment currentFragment = mgr.findFragmentById(R.id.fragment_container);
            ft.remove(currentFragment);
            FarmerFragButton ff = new FarmerFragButton();
            ft.replace(R.id.fragment_container, ff);
            ft.commit();
         }
      });
      return v2;
   }

   private class AsynkCallWS extends AsyncTask<String,Void,Void> {
      @Override
      protected Void doInBackground(String... params) {
         // fln, f, m and l are fields set on the main thread before execute() and read here on the
         // worker thread.
         if (fln == 1){
            reply= Webservices.GetNamebyCode(0,"F","MasterNamesbycode");
         }else {
            reply = Webservices.GetNamebyname(f,m,l,"F","MasterNamesbyname");
         }
         return null;
      }

      @Override
      protected void onPostExecute(Void result) {
         // Returning when the fragment has no activity avoids touching a list view or adapter that
         // is no longer shown; the dialog is then left as it is.
         if (getActivity() == null) return;
         // The list is rebuilt on every call. On a parse failure the adapter still gets whatever
         // rows were added before the exception, possibly none, and the dialog is still closed.
         list = new ArrayList<User>();
         try {
            // A null reply, bad JSON or a missing "custname" array throws into the catch below.
            JSONArray jsonMainNode = new JSONObject(reply).optJSONArray("custname");
            for(int i=0;i<jsonMainNode.length();i++) {
               JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
               String code = jsonChildNode.optString("code");
               String ename = jsonChildNode.optString("ename");
               String village = jsonChildNode.optString("village");
               User user=new User();
               user.setCode(code);
               // The "ename" value is stored through setMname.
               user.setMname(ename);
               user.setVillage(village);
               list.add(user);
            }
         }catch (Exception e){e.printStackTrace();}
         ListViewSerAdaptor adapter = new ListViewSerAdaptor(activity, list);
         lview.setAdapter(adapter);
         pd.dismiss();
      }

      @Override
      protected void onPreExecute() {
         super.onPreExecute();
         // The dialog uses the activity saved in onAttach, and a new one is created for each load.
         pd = new ProgressDialog(activity);
         pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
         pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
         pd.getWindow().setGravity(Gravity.CENTER);
         TextView tv = new TextView(activity);
         tv.setTextColor(Color.BLACK);
         tv.setTextSize(20);
         tv.setText("   Waiting...");
         pd.setCustomTitle(tv);
         pd.setIndeterminate(true);
         pd.show();
      }

      @Override
      protected void onProgressUpdate(Void... values) {
         super.onProgressUpdate(values);
      }
   }
}
