/*
 * Shows event names in alphabetical sections, and under each name the documents stored for that
 * event. The constructor sorts the names and builds the section indexer, which the fast scroller
 * reads through the SectionIndexer methods. Each getView queries the Document table for its event
 * name and adds one clickable file-name row per result. A click opens the local PDF when it
 * exists, requests a download through NetworkController when it does not, and falls back to a
 * WebViewFragment in R.id.mainView when no app handles the PDF intent.
 */
package net.caldetra.mea.view.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.util.Collections;
import java.util.List;

import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.controll.EEventType;
import net.caldetra.mea.controll.NetworkController;
import net.caldetra.mea.model.greenDao.Document;
import net.caldetra.mea.model.greenDao.DocumentDao;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.util.AlphabeticalIndexerForStringLists;
import net.caldetra.mea.util.DocumentItemComparator;
import net.caldetra.mea.view.activities.BasicActivity;
import net.caldetra.mea.view.fragments.WebViewFragment;

public class DocumentsEventNamesListViewAdapter extends ArrayAdapter<String> implements SectionIndexer {

    private FragmentManager fragmentManager;
    private int resource;
    /**
     * Set in the constructor; the three SectionIndexer methods call it without a null check, so it
     * must not be replaced by null.
     */
    private AlphabeticalIndexerForStringLists indexer = null;

    // Constructor
    public DocumentsEventNamesListViewAdapter(Context context, int res, List<String> eventNames, FragmentManager fm) {
        super(context, res, eventNames);
        fragmentManager = fm;
        resource = res;

        // Sorts the caller's list in place after super has received that same list, so the rows
        // and the indexer built next share one order.
        Collections.sort(eventNames, new DocumentItemComparator());
        setIndexer(new AlphabeticalIndexerForStringLists(eventNames));
    }

    @Override
    public View getView(int pos, View listItem, ViewGroup parent) {
        final String item = getItem(pos);

        ViewGroup eventEntry;
        // A new row is a LinearLayout wrapping the inflated resource; a recycled row is cast back
        // to LinearLayout, so only views made here may be passed in.
        if(listItem == null) {
            eventEntry = new LinearLayout(getContext());

            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(inflater);
            vi.inflate(resource, eventEntry, true);

        } else {
            eventEntry = (LinearLayout) listItem;
        }

        View infoView = eventEntry.findViewById(R.id.documentListEntry);

        TextView tvEventName = (TextView) infoView.findViewById(R.id.tvDocumentEventName);

        tvEventName.setText(item);

        LinearLayout ll = (LinearLayout)eventEntry.findViewById(R.id.lvDocumentNames);
        // A recycled row still holds the document rows of its earlier event, so they are cleared
        // before this event's rows are added.
        ll.removeAllViews();

        DocumentDao documentDao = DatabaseController.getInstance().daoSession.getDocumentDao();
        QueryBuilder<Document> qb = documentDao.queryBuilder();
        qb.where(DocumentDao.Properties.Event_name.eq(item));
        // Runs a database query on each bind; the result is final so the click listeners below can
        // read it.
        final List<Document> documents = qb.list();


        LayoutInflater lv = (LayoutInflater)getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < documents.size(); i++) {
            RelativeLayout rl = (RelativeLayout) lv.inflate(R.layout.item_documents_file_name, null);

            TextView listTextView =  (TextView)rl.findViewById(R.id.tvDocumentFileName);
            listTextView.setText(documents.get(i).getDocument_name());

            ll.addView(rl);
            // A final copy of the loop counter, which the anonymous listener needs in order to
            // pick its own document.
            final int index = i;
            listTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Document document = documents.get(index);

                    try {
                        // Local copies are looked up by document id, e.g. id 17 gives
                        // "<externalRootDir>/Documents/17.pdf".
                        String path = Setting.externalRootDir + "/Documents/" + document.getId() + ".pdf";
                        File file = new File(path);

                        if (file.exists()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            BasicActivity.activity.startActivity(intent);
                        } else {
                            // With no local file, a click only starts the download; opening the
                            // file takes a later click once it exists.
                            NetworkController.getInstance().HandleRequest(EEventType.downloadSingleDocument, document);
                        }
                    } catch (ActivityNotFoundException e) {
                        // No PDF viewer installed: show the document in a web view instead
                        FragmentTransaction ft = fragmentManager.beginTransaction();

                        WebViewFragment fragment = new WebViewFragment();
                        // Hands the document's file reference to the Google Docs viewer as the
                        // page URL.
                        fragment.currentURL = "http://docs.google.com/gview?embedded=true&url=" + document.getDocument_file();

                        Controller controller = Controller.getInstance();
                        controller.setView(fragment);

                        // Putting the transaction on the back stack lets Back return from the web
                        // view to this list.
                        ft.addToBackStack("DOCUMENTS_WEBVIEW");
                        ft.replace(R.id.mainView, fragment);
                        ft.commit();
                    }
                }
            });
        }


        return eventEntry;
    }

    public AlphabeticalIndexerForStringLists getIndexer() {
        return indexer;
    }

    public void setIndexer(AlphabeticalIndexerForStringLists indexer) {
        this.indexer = indexer;
    }

    // the fast scroller of the list reads its letters through the adapter
    @Override
    public Object[] getSections() {
        return indexer.getSections();
    }

    @Override
    public int getPositionForSection(int section) {
        return indexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return indexer.getSectionForPosition(position);
    }




}
