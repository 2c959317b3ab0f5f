package app.adapter;

import a.f.a.c.a.c_2;
import a.f.a.c.a.e_2;

import com.seltaza.partyboy.R;

/**
 * Shows only the core_empty layout. Items carry no data, so there is nothing to bind.
 */
public class EmptyAdapter extends c_2<String, e_2> {

    public EmptyAdapter() {
        super(R.layout.core_empty, null);
    }

    @Override
    protected void a(e_2 helper, String item) {

    }

}
