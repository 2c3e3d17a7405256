/*
 * Keeps label descriptions in two hashtables, one keyed by widget and one keyed by label code,
 * with the same LabelDescription object filed in both. The provider adds entries through
 * putInCache and looks them up by code and context to refresh them. It drops a widget's entries
 * when the widget is disposed. Entries without a widget live only in the code index.
 */
package com.branerix.ln.studio.apps.ui.multipage.label;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.swt.widgets.Widget;

public class LabelDescriptionCache
{

    private Hashtable<Widget,LabelDescriptions> m_LDs_widget = new Hashtable<Widget, LabelDescriptions>();
    /**
     * A code's list stays in this map after its entries are removed, so isRelevantLabelFile keeps
     * returning true for any code that was once cached.
     */
    private Hashtable<String,LabelDescriptions> m_LDs_labelCode = new Hashtable<String, LabelDescriptions>();    

    boolean isRelevantLabelFile(String labelReference)
    {
        return m_LDs_labelCode.containsKey(labelReference);
    }
    
    /**
     * The context argument is not used here; filtering later reads the context from the entry
     * itself.
     */
    void putInCache(LabelDescription ld, Widget widget, String labelCode, int context) {
        if (widget != null)
            {
                LabelDescriptions lds_widget = m_LDs_widget.get(widget);
                if (lds_widget == null) {
                    lds_widget = new LabelDescriptions();
                    m_LDs_widget.put(widget, lds_widget);
                }
                lds_widget.add(ld);
            }

        LabelDescriptions lds_lcode = m_LDs_labelCode.get(labelCode);
        if (lds_lcode == null) {
            lds_lcode = new LabelDescriptions();
            m_LDs_labelCode.put(labelCode, lds_lcode);
        }
        lds_lcode.add(ld);

    }
    
    /**
     * Returns null when the code was never cached; otherwise it returns a new vector of the
     * entries whose context matches, which may be empty.
     */
    Vector<LabelDescription> getLabelDescription(String labelCode, int context) {
        LabelDescriptions lds_lcode = m_LDs_labelCode.get(labelCode);
        if (lds_lcode != null) {
            return lds_lcode.getAll(context);
        }
        return null;
    }
    
    /**
     * This removes the widget's own entries from the code index. Entries of other widgets with the
     * same pair and widget-less entries stay.
     */
    void removeLabelDescriptionsForWidget(Widget widget) {
        LabelDescriptions lds_widget = m_LDs_widget.get(widget);
        if (lds_widget != null) {
            Enumeration<LabelDescription> enumeration = lds_widget.getAll(); 
            while (enumeration.hasMoreElements()) {
                LabelDescription ld = enumeration.nextElement();
                String sLabelCode = ld.getLabelCode();

                LabelDescriptions lds_ref = m_LDs_labelCode.get(sLabelCode);
                lds_ref.remove(ld);
            }
            m_LDs_widget.remove(widget);
        }
    }

    /**
     * Returns the entry added first for this widget. The widget must already have been registered,
     * since both the table lookup and getFirst expect an entry.
     */
    LabelDescription getLabelDescriptionforWidget(Widget widget) {
            LabelDescriptions lds_widget = m_LDs_widget.get(widget);
            return lds_widget.getFirst();
    }
    
    /**
     * Built from the code index, so it includes widget-less entries and returns them grouped by
     * label code, one code's entries after another. The provider's refresh loop relies on this
     * grouping to reuse a loaded file.
     */
    Vector<LabelDescription> getAllLabelDescriptions() {
        Vector<LabelDescription> vAllLDs = new Vector<LabelDescription>();
        Enumeration<LabelDescriptions> enumLDs = m_LDs_labelCode.elements();
        while (enumLDs.hasMoreElements()) {
            LabelDescriptions LDs = enumLDs.nextElement();
            Enumeration<LabelDescription> enumLD = LDs.getAll(); 
            while (enumLD.hasMoreElements()) {
                LabelDescription lD = enumLD.nextElement();
                vAllLDs.addElement(lD);
            }
        }
        return vAllLDs;
    }

    private class LabelDescriptions
    { // All LabelDescriptions for one LabelCode or one widget

        public LabelDescriptions()
        {
        }

        private Vector<LabelDescription> m_LabelDescriptions = new Vector<LabelDescription>();

        public void add(LabelDescription labelDescription)
        {
            m_LabelDescriptions.add(labelDescription);
        }

        /**
         * A linear scan that copies matches into a fresh vector, so callers can iterate it while
         * the cache changes.
         */
        public Vector<LabelDescription> getAll(int context)
        {
            Vector<LabelDescription> vLds = new Vector<LabelDescription>();
            Iterator<LabelDescription> iter = m_LabelDescriptions.iterator();
            while (iter.hasNext())
            {
                LabelDescription ld = iter.next();
                if (ld.getContext() == context)
                {
                    vLds.add(ld);
                }
            }
            return vLds;
        }

        public Enumeration<LabelDescription> getAll()
        {
            return m_LabelDescriptions.elements();
        }

        /**
         * Removes the first occurrence of this object. Removal matches by identity, because
         * LabelDescription does not override equals.
         */
        public void remove(LabelDescription labelDescription)
        {
            m_LabelDescriptions.remove(labelDescription);
        }

        public LabelDescription getFirst()
        {
            return m_LabelDescriptions.elements().nextElement();
        }
    }
}
