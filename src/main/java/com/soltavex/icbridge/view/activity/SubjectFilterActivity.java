/*
 * Lets the user pick subject filters (name, institution, type and price), starting from any values
 * passed in, and returns the choices to the caller as result extras. Institutions come from JSON
 * stored in preferences, listed behind a placeholder entry. The type and price spinners come from
 * string arrays, where position 0 means no filter. Apply sends back only the filters that differ
 * from these defaults, and reset puts every control back to them.
 */
package com.soltavex.icbridge.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;

import com.google.gson.Gson;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.adapter.recycler.InstitutionFilterAdapter;
import com.soltavex.icbridge.model.InstitutionModel;
import com.soltavex.icbridge.preference.PreferenceHelper;
import com.soltavex.icbridge.view.base.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectFilterActivity extends BaseActivity {

    @BindView(R.id.txt_name)
    EditText txt_name;
    @BindView(R.id.spn_type)
    Spinner  spn_type;
    @BindView(R.id.spn_institution)
    Spinner  spn_institution;
    @BindView(R.id.spn_price)
    Spinner  spn_price;
    @BindView(R.id.btn_apply)
    Button   btn_apply;
    @BindView(R.id.btn_reset)
    Button   btn_reset;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_filter);
        setNavigationBack(this, getString(R.string.filter));

        if (getIntent().hasExtra("name"))
            txt_name.setText(getIntent().getStringExtra("name"));

        // getInstitutions parses the stored list again on each call, so the loop below re-reads
        // preferences for every index.
        InstitutionFilterAdapter adapter = new InstitutionFilterAdapter(this, getLayoutInflater(), getInstitutions());
        spn_institution.setAdapter(adapter);
        if (getIntent().hasExtra("institution")) {
            // Selects the entry whose id equals the passed institution; with duplicate ids the
            // last match wins, and with no match the placeholder stays selected.
            for (int i = 0; i < getInstitutions().size(); i++) {
                if (getIntent().getStringExtra("institution").equals(getInstitutions().get(i).getId()))
                    spn_institution.setSelection(i);
            }
        }

        ArrayAdapter<CharSequence> subjectAdapter = ArrayAdapter.createFromResource(this, R.array.subject_type, android.R.layout.simple_spinner_item);
        subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_type.setAdapter(subjectAdapter);
        if (getIntent().hasExtra("type")) {
            for (int i = 0; i < subjectAdapter.getCount(); i++) {
                // Type is matched without regard to case, since apply sends it back lowercased.
                if (getIntent().getStringExtra("type").equalsIgnoreCase((String) subjectAdapter.getItem(i)))
                    spn_type.setSelection(i);
            }
        }

        ArrayAdapter<CharSequence> priceAdapter = ArrayAdapter.createFromResource(this, R.array.subject_fee, android.R.layout.simple_spinner_item);
        priceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_price.setAdapter(priceAdapter);
        if (getIntent().hasExtra("price")) {
            // The price comes back as the "true" (Free, position 1) or "false" (Paid, position 2)
            // that apply returned under "fee".
            if (getIntent().getStringExtra("price").equalsIgnoreCase("true"))
                spn_price.setSelection(1);
            else
                spn_price.setSelection(2);
        }

        btn_apply.setOnClickListener(v -> {
           String  name        = txt_name.getText().toString();
           // The placeholder id "-" means no institution filter.
           String  institution = ((InstitutionModel)spn_institution.getSelectedItem()).getId();
           // Position 0 becomes the sentinel "0", which the checks below treat as no filter.
           String  subject     = spn_type.getSelectedItemPosition() == 0 ? "0" : (String) spn_type.getSelectedItem();
           String  price       = spn_price.getSelectedItemPosition() == 0 ? "0" : (String) spn_price.getSelectedItem();
           Intent  result      = new Intent();

           if (!(name.isEmpty())) {
               result.putExtra("name", name);
           }
           if (!(institution.equals("-"))) {
               result.putExtra("institution", institution);
           }
           if (!(subject.equals("0"))) {
               subject = subject.toLowerCase();
               result.putExtra("type", subject);
           }
           // Only the exact labels "Free" and "Paid" produce the fee extra, as "true" and "false";
           // anything else, including the sentinel, adds no extra.
           if (price.equals("Free")) {
               price = "true";
               result.putExtra("fee", price);
           } else if (price.equals("Paid")) {
               price = "false";
               result.putExtra("fee", price);
           }

           // Returns RESULT_OK even when no extras were added, which means all filters are
           // cleared.
           setResult(RESULT_OK, result);
           finish();
        });

        // Resets the controls only; nothing is returned until apply is pressed.
        btn_reset.setOnClickListener(v -> {
           txt_name.setText("");
           spn_institution.setSelection(0);
           spn_price.setSelection(0);
           spn_type.setSelection(0);
        });

    }

    /**
     * Index 0 is always the placeholder with id "-"; if the stored JSON cannot be parsed, the list
     * keeps the placeholder plus any entries read before the error.
     */
    private ArrayList<InstitutionModel> getInstitutions() {
        ArrayList<InstitutionModel> result = new ArrayList<>();
        try {
            InstitutionModel model = new InstitutionModel();
            model.setId("-");
            model.setName("Select Institution");
            result.add(model);

            JSONArray data = new JSONArray(PreferenceHelper.getInstitution(this));

            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                result.add(new Gson().fromJson(obj.toString(), InstitutionModel.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
