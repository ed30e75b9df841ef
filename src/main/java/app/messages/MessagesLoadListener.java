/*
 * Volley success callback for a JSON body whose "Messages" object maps category names to arrays of
 * strings. It dismisses the progress dialog and refills the activity's messages with one
 * MessageCategory per key. It then sets the drawer list to an ArrayAdapter of those names and
 * picks the title index through updateTitle. Any exception is printed and leaves the activity in
 * whatever state it had reached.
 */
package app.messages;

import android.app.ProgressDialog;
import android.widget.ArrayAdapter;

import category.MessageCategory;

import com.Lordenia.BlenderPhotoEditor.R;
import com.Lordenia.BlenderPhotoEditor.quotes.MessagesActivity;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response;

public final class MessagesLoadListener implements Response.Listener<String> {

    public final ProgressDialog progressDialog;

    public final String selectedCategory;

    public final MessagesActivity activity;

    public MessagesLoadListener(MessagesActivity activity,ProgressDialog dialog,String filterid) {
        this.activity = activity;
        this.progressDialog = dialog;
        this.selectedCategory = filterid;
    }

    @Override
    public final void onResponse(String obj) {
        String response = (String) obj;
        try {
            // The dialog is dismissed before parsing, so it closes even when the body is not valid
            // JSON.
            this.progressDialog.dismiss();
            JSONObject jSONObject = new JSONObject(response);
            // The clear comes after the body parsed as JSON, so a malformed body keeps the old
            // list. If the "Messages" key is missing, the exception comes after the clear and the
            // list is left empty.
            this.activity.messages.clear();
            JSONObject jSONObject2 = jSONObject.getJSONObject("Messages");
            for (Iterator it = jSONObject2.keys(); it.hasNext(); ) {
                String str = (String) it.next();
                // The message texts are read here but only the category name is kept
                JSONArray jSONArray = jSONObject2.getJSONArray(str);
                String[] strArr = new String[jSONArray.length()];
                for (int i = 0; i < jSONArray.length(); i++) {
                    strArr[i] = jSONArray.getString(i);
                }
                MessageCategory category = new MessageCategory(str);
                this.activity.messages.add(category);
            }
            // Names follow the order of messages, so a drawer position is the same index passed to
            // updateTitle.
            String[] strArr2 = new String[this.activity.messages.size()];
            for (int i2 = 0; i2 < strArr2.length; i2++) {
                strArr2[i2] = ((MessageCategory) this.activity.messages.get(i2)).name;
            }
            this.activity.listAdapter = new ArrayAdapter(this.activity, R.layout.gif_navigation_drawer_item, strArr2);
            this.activity.drawerList.setAdapter(this.activity.listAdapter);
            // An empty filter selects index 0; updateTitle(0) is called even when there are no
            // categories.
            if (this.selectedCategory.equals("")) {
                this.activity.updateTitle(0);
                return;
            }
            // A filter that matches nothing never calls updateTitle. Each match calls it, so the
            // last one wins: for filter "love" and categories "Love", "LOVE", it is called with 0
            // and then 1.
            for (int i3 = 0; i3 < this.activity.messages.size(); i3++) {
                if (((MessageCategory) this.activity.messages.get(i3)).name.equalsIgnoreCase(this.selectedCategory)) {
                    this.activity.updateTitle(i3);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
