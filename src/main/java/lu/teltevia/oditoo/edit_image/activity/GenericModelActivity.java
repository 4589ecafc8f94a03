/*
 * Base activity that owns a single Serializable model and keeps it across recreation by writing it
 * to the saved-state bundle and reading it back. The restore happens after onCreate, so subclasses
 * see the restored model from onStart or onResume onward.
 */
package lu.teltevia.oditoo.edit_image.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;

public abstract class GenericModelActivity<T extends Serializable> extends AppCompatActivity {
    private static final String MODEL_KEY = "activity_model_key";
    private T model;

    T getModel() {
        return model;
    }

    void setModel(T model) {
        this.model = model;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(MODEL_KEY, model);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Unchecked cast; it holds because onSaveInstanceState is the only code shown that writes
        // MODEL_KEY.
        model = (T) savedInstanceState.getSerializable(MODEL_KEY);
    }

}
