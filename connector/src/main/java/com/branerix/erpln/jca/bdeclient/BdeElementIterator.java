package com.branerix.erpln.jca.bdeclient;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * The objects of a list call, fetched in blocks. The first block is fetched when the iterator is
 * made; the next one when the current block is used up and the backend told there are more
 * (control area moreObjects/continuation). All elements belong to the first reply's document.
 */
public class BdeElementIterator {

	private final JcaBdeManager mManager;
	private final String mBdeName;
	private final String mBdeMethod;
	private final BdeRequest mRequest;
	private final int mFetchSize;
	private final int mMaxObjects;
	private final LinkedList<Element> mBlock = new LinkedList<Element>();
	private Element mOwner;
	private String mContinuation;
	private boolean mMore;
	private int mDelivered;

	BdeElementIterator(JcaBdeManager iManager, String iBdeName, String iBdeMethod, BdeRequest iRequest, int iFetchSize, int iMaxObjects) throws BdeException {
		mManager = iManager;
		mBdeName = iBdeName;
		mBdeMethod = iBdeMethod;
		mRequest = iRequest;
		mFetchSize = iFetchSize;
		mMaxObjects = iMaxObjects;
		fetch();
	}

	private void fetch() throws BdeException {
		mRequest.setControlAreaTag("fetchSize", Integer.toString(mFetchSize));
		mRequest.setControlAreaTag("maxObjects", mMaxObjects > 0 ? Integer.toString(mMaxObjects - mDelivered) : null);
		mRequest.setControlAreaTag("continuation", mContinuation);
		BdeReply reply = new BdeReply(mManager.send(mBdeName, mBdeMethod, mRequest.createRequestElement()));
		List<Element> elements = JcaBdeManager.importAll(reply.getDataArea(), mOwner);
		if (mOwner == null && !elements.isEmpty()) {
			mOwner = elements.get(0);
		}
		mBlock.addAll(elements);
		mContinuation = reply.getControlAreaTag("continuation");
		mMore = "true".equals(reply.getControlAreaTag("moreObjects")) && mContinuation != null;
	}

	private boolean limitReached() {
		return mMaxObjects > 0 && mDelivered >= mMaxObjects;
	}

	public boolean hasNext() {
		return !limitReached() && (!mBlock.isEmpty() || mMore);
	}

	/** @return the next object, or null when there is none */
	public Element nextElement() throws BdeException {
		if (limitReached()) {
			return null;
		}
		if (mBlock.isEmpty() && mMore) {
			fetch();
		}
		if (mBlock.isEmpty()) {
			mMore = false;
			return null;
		}
		mDelivered++;
		return mBlock.removeFirst();
	}
}
