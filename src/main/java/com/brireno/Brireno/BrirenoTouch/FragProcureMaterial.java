/*
 * Lists invoices for one ledger account and opens a clicked invoice as a PDF. onCreateView starts
 * AsynkCallWS, which uses the GlobalClass code to fetch "cattlefeed" rows for acc. It parses them
 * into arrayList, attaches an AdapterCattleFeed and adds a footer showing the last row's closing
 * balance. A row click passes that row's invoice number and date to ActivityInvoicePDF.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brireno.Brireno.BrirenoTouch.Adapter.AdapterCattleFeed;
import com.brireno.Brireno.BrirenoTouch.GetSets.CattleFeed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragProcureMaterial extends Fragment {
	
	String reply;

	ListView lvProcureMat;
	
	ProgressDialog pd;
	
	/**
	 * Ends as the last row parsed, or null when the reply held none; the footer checks which.
	 */
	CattleFeed cattleFeed = null;
	
	ArrayList<CattleFeed> arrayList = new ArrayList<CattleFeed>();

	/** The ledger account listed; FragStoreVasuli1 sets its own. */
	String acc = "1668";
	

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_procure_material, container, false);

		
		lvProcureMat = (ListView) v.findViewById(R.id.lvProcureMat);
		
		lvProcureMat.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
	        @Override
	        public void onItemClick(AdapterView<?> adpter, View v, int position, long l) 
	        {
            Intent iInvoice = new Intent();
            
            iInvoice.setClass(getActivity(), ActivityInvoicePDF.class);
            // position indexes arrayList, which holds the rows given to the adapter in the same
            // order.
            iInvoice.putExtra("INVNO", arrayList.get(position).getInvno()); // KEY FOR INVOICE
            iInvoice.putExtra("INVDAT", arrayList.get(position).getDat()); // KEY FOR DATE
            startActivity(iInvoice);
	        }
	    });
		
				
				
		new AsynkCallWS().execute();
		
		return v;
	}

	
	private class AsynkCallWS extends AsyncTask<String, Void, Void> {
		
		/**
		 * Read on the UI thread when the task is created in onCreateView, not in the background
		 * step.
		 */
		GlobalClass mApp = (GlobalClass)getActivity().getApplicationContext();
	    String date = mApp.getDate();
		
		@Override
		protected Void doInBackground(String... params) {
			try
			{
				// Any exception is swallowed and reply is left unchanged, so the parse below fails
				// or reads an earlier reply.
				reply = Webservices.GetCattleFeed("cattlefeed", mApp.getCod(),acc);
			}
			catch (Exception e)
			{
				e.getMessage();
			}
						
			return null;
		}

		protected void onPostExecute(Void result) {
				if (getActivity() == null) return;
				// A view built again fetches again, so the rows and the last row start over.
				arrayList = new ArrayList<CattleFeed>();
				cattleFeed = null;
				String cst="";
				JSONObject jObj;
				try
				{
					jObj = new JSONObject(reply);
					JSONArray jsonArray = jObj.getJSONArray("catfeed");
					
					for (int i = 0; i < jsonArray.length(); i++)
					{
						// / Create a JSON object hold the particular index value
						JSONObject jsonCustomer = jsonArray.getJSONObject(i);
						
						cattleFeed = new CattleFeed();
						cattleFeed.setDat(jsonCustomer.getString("dat"));
						cattleFeed.setInvno(jsonCustomer.getString("invno"));
						cattleFeed.setInvamt(jsonCustomer.getString("invamt"));						
						cattleFeed.setRecamt(jsonCustomer.getString("recamt"));
						cattleFeed.setAmt(jsonCustomer.getString("amt"));
						// Each row's "cls" overwrites cst, so only the last one survives: rows
						// with cls "10", "20", "30" leave "30".
						cst=jsonCustomer.getString("cls");
						
						arrayList.add(cattleFeed);

					}
					// the closing balance is kept on the last row and shown in the footer
					if (cattleFeed != null)
					{
						cattleFeed.setCls(cst);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// The dialog is closed whether or not parsing succeeded.
				pd.dismiss();
				
				AdapterCattleFeed adapterCattleFeed = new AdapterCattleFeed(getActivity(), arrayList);				
				
				lvProcureMat.setAdapter(adapterCattleFeed);
				
				// The footer is inflated without a parent and added below the rows; an empty reply
				// puts an empty string in its text.
				LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View footerView =  inflater.inflate(R.layout.footerlv, null, false);
                TextView txtTotamt = (TextView) footerView.findViewById(R.id.txtfooter_1);
                lvProcureMat.addFooterView(footerView);
                txtTotamt.setText(cattleFeed != null ? cattleFeed.getCls() : "");

				
		}

		/**
		 * Shows an indeterminate dialog with a black title on white, dismissed in onPostExecute.
		 */
		protected void onPreExecute() {
			super.onPreExecute();

			pd = new ProgressDialog(getActivity());
	        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	        pd.getWindow().setGravity(Gravity.CENTER);
	        TextView tv = new TextView(getActivity());
	        tv.setTextColor(Color.BLACK);
	        tv.setTextSize(20);
	        tv.setText("   Loading...");
	        pd.setCustomTitle(tv);
	        pd.setIndeterminate(true);
	        pd.show();		
			
		}

		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}
	
}
