/*
 * Lists ledger rows for a from/to date range and lets a row open its daily detail. On creation it
 * fetches work years with "no", fills both date fields from the last year returned and builds the
 * spinner from their names. Building the spinner stores a year in GlobalClass's workY, so the
 * selection that follows fetches that year again without rebuilding the spinner. The button hands
 * the two date fields to an UtaraList task, whose rows fill the list and whose dates are saved to
 * GlobalClass.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brireno.Brireno.BrirenoTouch.Adapter.AdapterKhateUtara;
import com.brireno.Brireno.BrirenoTouch.GetSets.KhateUtara;
import com.brireno.Brireno.BrirenoTouch.GetSets.WorkYear;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows KhateUtara rows for a from/to date range. A spinner of work years fills the default range.
 * Both web calls run as AsyncTasks and write their reply into the shared reply field.
 */
public class FragKhateUtara extends Fragment
{

	/**
	 * Raw JSON text from whichever web call finished last; both tasks write it on a background
	 * thread and parse it in onPostExecute.
	 */
	String reply;
	Spinner spWorkYear;
	/**
	 * Holds the last WorkYear parsed; updateDate reads its dates, and a reply with no rows leaves
	 * the one from before.
	 */
	WorkYear workYear = new WorkYear();
	ArrayList<WorkYear> arrayList = new ArrayList<WorkYear>();
	GlobalClass globalClass;
	/**
	 * Points to the dialog of the task started most recently, since each onPreExecute replaces it
	 * and each onPostExecute dismisses whatever it points to.
	 */
	ProgressDialog pd;
	TextView datetext, datetextto;
	ImageButton cmddatepick, cmddatepick1;
	ListView lvKhateUtara;
	Button btnShowUtara;
	AdapterKhateUtara adapterKhateUtara;
	/**
	 * Rows backing the list; item clicks index it by position, so it must stay in step with the
	 * adapter set on lvKhateUtara.
	 */
	ArrayList<KhateUtara> arrKhate = new ArrayList<KhateUtara>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup containr, Bundle saveinstanceState)
	{
		View v = inflater.inflate(R.layout.frag_khate_utara, containr, false);

		spWorkYear = (Spinner) v.findViewById(R.id.spWorkYear);

		datetext = (TextView) v.findViewById(R.id.datetext);
		datetextto = (TextView) v.findViewById(R.id.datetextto);
		btnShowUtara = (Button) v.findViewById(R.id.btnShowUtara);

		cmddatepick = (ImageButton) v.findViewById(R.id.cmddatepick);

		cmddatepick1 = (ImageButton) v.findViewById(R.id.cmddatepickto);

		globalClass = (GlobalClass) getActivity().getApplicationContext();
		// "no" marks that the spinner has not been filled yet; AsynkCallWS and the spinner
		// listener both test for it.
		globalClass.setWorkY("no");

		lvKhateUtara = (ListView) v.findViewById(R.id.lvKhateUtara);

		btnShowUtara.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				// UtaraList appends to this list, so clearing it here keeps a second search from
				// adding to the first one's rows.
				arrKhate.clear();
				new UtaraList().execute();
			}
		});

		// "no" is sent as the year for the first load, before any year can be chosen.
		new AsynkCallWS().execute("no");

		spWorkYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			public void onItemSelected(AdapterView<?> pr, View v, int pos, long l)
			{
				// Emptying the list and attaching a fresh adapter blanks the old rows as soon as
				// the year changes.
				arrKhate.clear();

				adapterKhateUtara = new AdapterKhateUtara(getActivity(), arrKhate);
				lvKhateUtara.setAdapter(adapterKhateUtara);

				// Until updateUi stores a year this stays "no", so a selection reported then
				// fetches nothing; afterwards each selection fetches the chosen year name.
				if (!globalClass.getWorkY().equals("no"))
				{
					new AsynkCallWS().execute(spWorkYear.getSelectedItem().toString());
				}

			}

			public void onNothingSelected(AdapterView<?> pr)
			{

			}
		});

		cmddatepick.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				GlobalClass gc = (GlobalClass) getActivity().getApplicationContext();
				// The flag is "1" here and "2" for the to-date button; that and the field cleared
				// are the only differences between the two handlers.
				gc.setDateFlag("1");
				datetext.setText("");
				DialogFragment newFragment = new SelectDateFragment();
				newFragment.show(getFragmentManager(), "DatePicker");
			}
		});

		cmddatepick1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				GlobalClass gc = (GlobalClass) getActivity().getApplicationContext();
				gc.setDateFlag("2");
				datetextto.setText("");
				DialogFragment newFragment = new SelectDateFragment();
				newFragment.show(getFragmentManager(), "DatePicker");
			}
		});

		lvKhateUtara.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adpter, View v, int position, long l)
			{
				
				Intent iDaily = new Intent();				
				iDaily.setClass(getActivity(), ActivityDailySankalan.class);
				// The row's acn goes in the same "KEY" extra that FragSanklanButton and
				// FragStoreButton fill with mode words.
				iDaily.putExtra("KEY", arrKhate.get(position).getAcn());
				startActivity(iDaily);
			}
		});		

		return v;
	}

	/**
	 * Rebuilds the spinner from the names in arrayList, in reply order, and records the selected
	 * name as workY.
	 */
	private void updateUi()
	{

		ArrayList<String> arr = new ArrayList<String>();
		
		for (int i = 0; i < arrayList.size(); i++)
		{
			arr.add(arrayList.get(i).getEname());
		}
		
		ArrayAdapter<String> arrAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_dropdown_item, arr);
		
		arrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
		spWorkYear.setAdapter(arrAdapter);
		arrAdapter.notifyDataSetChanged();
		
		// With no year in the reply nothing is selected, and workY stays "no".
		if (spWorkYear.getSelectedItem() != null)
		{
			globalClass.setWorkY(spWorkYear.getSelectedItem().toString());
		}
		
		
		

	}

	/**
	 * Shows the last parsed year's range; for example, a reply with two years leaves the second
	 * year's fromdate and todate in the fields.
	 */
	private void updateDate()
	{
		
		datetextto.setText(workYear.getTodate());
		datetext.setText(workYear.getFromdate());
		
	}

	/**
	 * Fetches work years for the name in param[0] and parses the "workdata" array into arrayList.
	 */
	private class AsynkCallWS extends AsyncTask<String, Void, Void>
	{

		@Override
		protected Void doInBackground(String... param)
		{
			try
			{
				// If the call fails, the reply field keeps its previous value, which may be one left
				// by UtaraList.
				reply = Webservices.GetWorkyeardata("GetWorkyeardata", param[0]);
			}
			catch (Exception e)
			{
				e.getMessage();
			}

			return null;
		}

		protected void onPostExecute(Void result)
		{
			if (getActivity() == null) return;
			// A fresh list each time means the spinner is built only from this reply; a parse
			// error part-way keeps the rows read before it.
			arrayList = new ArrayList<WorkYear>();
			JSONObject jObj;
			try
			{
				jObj = new JSONObject(reply);
				JSONArray jsonArray = jObj.getJSONArray("workdata");

				for (int i = 0; i < jsonArray.length(); i++)
				{
					// / Create a JSON object hold the particular index value
					JSONObject jsonCustomer = jsonArray.getJSONObject(i);

					workYear = new WorkYear();
					workYear.setEname(jsonCustomer.getString("ename"));
					workYear.setDefaultename(jsonCustomer.getString("defaultename"));
					workYear.setFromdate(jsonCustomer.getString("fromdate"));
					workYear.setTodate(jsonCustomer.getString("todate"));

					arrayList.add(workYear);

				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			pd.dismiss();
			updateDate();
			// Only a reply handled while workY is "no" rebuilds the spinner; later replies only
			// move the dates, so a selection does not rebuild the spinner it came from.
			if (globalClass.getWorkY().equals("no"))
			{
				updateUi();
			}

		}

		protected void onPreExecute()
		{
			super.onPreExecute();

			pd = new ProgressDialog(getActivity());
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			pd.getWindow().setGravity(Gravity.CENTER);
			TextView tv = new TextView(getActivity());
			tv.setTextColor(Color.BLACK);
			tv.setTextSize(20);
			tv.setText("  Loading...");
			pd.setCustomTitle(tv);
			pd.setIndeterminate(true);
			pd.show();
		}

		protected void onProgressUpdate(Void... values)
		{
			super.onProgressUpdate(values);
		}

	}

	/**
	 * Fetches "accostat" rows for the GlobalClass code between the two dates and adds them to
	 * arrKhate.
	 */
	private class UtaraList extends AsyncTask<String, Void, Void>
	{
		/**
		 * These initializers run when the task is created in the click handler, so the search uses
		 * the dates shown at that moment.
		 */
		String tdate = datetextto.getText().toString();
		String fdate = datetext.getText().toString();

		@Override
		protected Void doInBackground(String... param)
		{
			try
			{
				reply = Webservices.utaraList("accostat", globalClass.getCod(),fdate,tdate);
			}
			catch (Exception e)
			{
				e.getMessage();
			}

			return null;
		}

		protected void onPostExecute(Void result)
		{
			if (getActivity() == null) return;
			JSONObject jObj;
			try
			{
				jObj = new JSONObject(reply);
				// The rows sit under "catfeed", the same key FragProcureMaterial reads.
				JSONArray jsonArray = jObj.getJSONArray("catfeed");

				for (int i = 0; i < jsonArray.length(); i++)
				{
					// / Create a JSON object hold the particular index value
					JSONObject jsonCustomer = jsonArray.getJSONObject(i);
					KhateUtara khateUtara = new KhateUtara();
					khateUtara.setDat(jsonCustomer.getString("dat"));
					khateUtara.setInvno(jsonCustomer.getString("invno"));
					khateUtara.setInvamt(jsonCustomer.getString("invamt"));
					khateUtara.setRecamt(jsonCustomer.getString("recamt"));
					khateUtara.setAmt(jsonCustomer.getString("amt"));
					khateUtara.setAcn(jsonCustomer.getString("acn")); // KEY for  daily sankalan
					khateUtara.setCls(jsonCustomer.getString("cls"));

					arrKhate.add(khateUtara);

				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			pd.dismiss();
			// Attached even when parsing fails, so the list shows whatever rows were added.
			adapterKhateUtara = new AdapterKhateUtara(getActivity(), arrKhate);
			lvKhateUtara.setAdapter(adapterKhateUtara);	
			// The dates searched are stored in GlobalClass only after the reply is handled.
			globalClass.setFdate(fdate);
			globalClass.setTdate(tdate);

		}

		protected void onPreExecute()
		{
			super.onPreExecute();

			pd = new ProgressDialog(getActivity());
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			pd.getWindow().setGravity(Gravity.CENTER);
			TextView tv = new TextView(getActivity());
			tv.setTextColor(Color.BLACK);
			tv.setTextSize(20);
			tv.setText("  Loading...");
			pd.setCustomTitle(tv);
			pd.setIndeterminate(true);
			pd.show();
		}

		protected void onProgressUpdate(Void... values)
		{
			super.onProgressUpdate(values);
		}

	}

	
}
