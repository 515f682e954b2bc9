package net.caldetra.mea.util;

import android.widget.SectionIndexer;

import java.util.Arrays;
import java.util.List;

/**
 * Index over a list of strings with sections A to Z plus '#'. Each section maps to the position of
 * the first item that starts with that letter.
 */
public class AlphabeticalIndexerForStringLists implements SectionIndexer {

	private int mItemCount;
	private List<String> mListOfStringItems;

    private String[] mSectionArray = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P",
        "Q","R","S","T","U","V","W","X","Y","Z","#"};

	/**
	 * Must hold the same characters in the same order as mSectionArray, because indexOf here gives
	 * the index into both arrays.
	 */
	private String mSections = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	
	private boolean[] mAlreadyIncluded;
	private int[] mPositionsArray;
	private int mSectionCount;
	
	/**
	 * The list is read only here, so later changes to it are not reflected in the positions.
	 */
	public AlphabeticalIndexerForStringLists(List<String> ListOfStringItems) {
		mListOfStringItems = ListOfStringItems;
		mItemCount = mListOfStringItems.size();
		mSectionCount =  mSections.length();
		mPositionsArray = new int[mSectionCount];
		mAlreadyIncluded = new boolean[mSectionCount];
		
		Arrays.fill(mPositionsArray, -1);
		Arrays.fill(mAlreadyIncluded, false);
		
		// Init the positions Array
		initPositions();
		
	}
	
	/**
	 * Returns the item position for a given item
	 * that starts with the section given. 
	 * When any item of a section character is found, that item position is
	 * returned immediately. 
	 */
	@Override
	public int getPositionForSection(int section) {
		// section must be 0 to 26; any other value throws ArrayIndexOutOfBoundsException.
		return mPositionsArray[section];
	}

	@Override
	public int getSectionForPosition(int position) {	
		return 0;
	}

	@Override
	public Object[] getSections() {	
		return mSectionArray;
	}
	
	private void initPositions() {
		
		// The hash to control which IndexAnchors have been already included
		mAlreadyIncluded[mSectionCount-1]= true;
		// Every letter should have a position
		mPositionsArray[mSectionCount-1] = 0;
		
		for(int IndexForStringItems=0;IndexForStringItems<mItemCount;IndexForStringItems++ ) {
			
			// for each item we'll get its first letter
			if(!mListOfStringItems.get(IndexForStringItems).trim().isEmpty()) {
				// Upper-casing puts "apple" and "Apple" in section A. First characters outside A
				// to Z and '#' are ignored.
				final String firstLetterOfStringItem = mListOfStringItems.get(IndexForStringItems).trim().toUpperCase().substring(0, 1);
				
				// Validate if the character is a letter
				if( mSections.indexOf(firstLetterOfStringItem) != -1 ) {
					// Validate if the character is already included
					if(!mAlreadyIncluded[mSections.indexOf(firstLetterOfStringItem)]) {
						mPositionsArray[mSections.indexOf(firstLetterOfStringItem)] = IndexForStringItems; 
						mAlreadyIncluded[mSections.indexOf(firstLetterOfStringItem)] = true;
					}
				}
							
			}
			
		}
		
		// To provide a given position for a letter. If there is not item that starts 
		// with that character, we get the closest position of the last found character 
		// without breaking the alphabetical rule.
		int lastPosition = 0;
		// Fills gaps forward: A at 0, B missing, C at 5 gives A=0, B=0, C=5. Letters before the
		// first match get 0.
		for(int IndexForPosition=0;IndexForPosition<mPositionsArray.length;IndexForPosition++) {
			 
			 if(mPositionsArray[IndexForPosition] != -1){
				 lastPosition = mPositionsArray[IndexForPosition];
			 }
			 mPositionsArray[IndexForPosition] = lastPosition;
		}
		
		
		
	}

}
