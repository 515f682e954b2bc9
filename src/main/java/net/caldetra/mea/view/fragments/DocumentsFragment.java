package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.model.greenDao.Document;
import net.caldetra.mea.model.greenDao.DocumentDao;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.view.adapter.DocumentsEventNamesListViewAdapter;
import net.caldetra.mea.view.customViews.MeaListView;

public class DocumentsFragment extends MeaFragment implements IView {

	List<String> mEventNames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        LinearLayout linLayView = (LinearLayout) inflater.inflate(R.layout.documents, container,
            false);

        return linLayView;
    }

    @Override
    public void onStart() {
    	//Analytics
    	GA.getInstance().trackScreen("Documents Screen", getActivity().getApplicationContext());
    	
    	setTitle(R.string.documents);

        if(mEventNames == null){
            disableBackButton();
        	
            /** Build Query to get all documents from table documents **/
            DocumentDao documentDao = mDatabase.daoSession.getDocumentDao();
            QueryBuilder<Document> qbDocument = documentDao.queryBuilder();

            /** List to store the Documents from the database **/
            List<Document> mDocuments = qbDocument.list();

            /** Middle-Step (temporary) variable that stores all eventnames (posible duplicates) **/
            List<String> tempEventNames = new ArrayList<String>();

            /** Put all eventnames in a simple String List **/
            for(Document doc : mDocuments){
                tempEventNames.add(doc.getEvent_name());
            }


            /** Sort list in ascending order **/
            Collections.sort(tempEventNames);

            /** Remove duplicates from list, keeping the sorted order **/
            mEventNames = new ArrayList<String>(new LinkedHashSet<String>(tempEventNames));
            tempEventNames.clear();

            DocumentsEventNamesListViewAdapter adapter =
                    new DocumentsEventNamesListViewAdapter(mActivity,R.layout.item_documents_event_name,mEventNames, getFragmentManager());

            /** Get and init listview which will show all eventnames **/
            MeaListView lvDocumentsListView = (MeaListView) mActivity.findViewById(R.id.lvDocumentsListView);

            lvDocumentsListView.setFastScrollEnabled(true);
            lvDocumentsListView.setAdapter(adapter);
  
        }else{
        	enableBackButton();
        	
            DocumentsEventNamesListViewAdapter adapter =
                    new DocumentsEventNamesListViewAdapter(mActivity,R.layout.item_documents_event_name,mEventNames, getFragmentManager());

            /** Get and init listview which will show all eventnames **/
            MeaListView lvDocumentsListView = (MeaListView) mActivity.findViewById(R.id.lvDocumentsListView);

            lvDocumentsListView.setFastScrollEnabled(true);
            lvDocumentsListView.setAdapter(adapter);

        }

        super.onStart();
    }

	@Override
	public void updateView() {
		
	}
}
