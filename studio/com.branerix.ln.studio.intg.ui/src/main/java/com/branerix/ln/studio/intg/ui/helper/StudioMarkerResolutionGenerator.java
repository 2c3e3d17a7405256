package com.branerix.ln.studio.intg.ui.helper;

import com.branerix.ln.studio.intg.ui.bid.helper.BIDResolution;
import com.branerix.ln.studio.intg.ui.bii.helper.BIIResolution;
import com.branerix.ln.studio.intg.ui.datatype.DatatypeResolution;
import com.branerix.ln.studio.intg.ui.module.helper.ModuleResolution;
import com.branerix.ln.studio.intg.ui.table.helper.TableResolution;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.IMarkerResolutionGenerator2;

/**
 * StudioMarkerResolutionGenerator used to generate workbench marker resolutions for the studio
 * model markers.
 */
public class StudioMarkerResolutionGenerator implements IMarkerResolutionGenerator2 {
  /**
   * Error code ranges: below 100 reference resolution (76 and 77 version resolution), 200 - 299
   * BID resolution, 300 - 399 BII resolution, 400 - 499 datatype resolution, 600 - 699 module
   * resolution, 700 - 799 table resolution, 1000 and above model object resolution
   */

  public StudioMarkerResolutionGenerator() {
    super();
  }

  /**
   * Read-only files and markers of other types get no quick fix; any error while reading the
   * marker also means none.
   */
  public boolean hasResolutions(IMarker marker) {
    try {
      IResource resource = marker.getResource();
      if ((resource instanceof IFile) && ((IFile) resource).isReadOnly()) {
        return false;
      }
      if (!marker.getType().equals("com.branerix.ln.studio.intg.core.modelMarker")) {
        return false;
      }

      Integer codeObject = (Integer) marker.getAttribute("code");
      if (codeObject == null) {
        return false;
      }
      return hasImplementedResolution(codeObject);
    } catch (Exception e) {
      return false;
    }
  }

  // codes for which a resolution is implemented
  private boolean hasImplementedResolution(int id) {
    // Only codes listed here are reported as fixable, whatever getResolutions would return, so a
    // new fix needs an entry here too.
    switch (id) {
    case 15:
    case 16:
    case 76:
    case 77:
    case 204:
    case 206:
    case 218:
    case 221:
    case 223:
    case 228:
    case 229:
    case 230:
    case 231:
    case 235:
    case 241:
    case 242:
    case 245:
    case 246:
    case 249:
    case 250:
    case 251:
    case 253:
    case 254:
    case 260:
    case 264:
    case 296:
    case 310:
    case 324:
    case 343:
    case 351:
    case 354:
    case 355:
    case 356:
    case 358:
    case 360:
    case 362:
    case 363:
    case 365:
    case 367:
    case 368:
    case 370:
    case 372:
    case 374:
    case 376:
    case 403:
    case 407:
    case 408:
    case 409:
    case 412:
    case 413:
    case 416:
    case 607:
    case 608:
    case 714:
    case 715:
    case 716:
    case 717:
    case 720:
    case 728:
    case 729:
    case 732:
    case 1000:
      return true;
    default:
      return false;
    }
  }

  public IMarkerResolution[] getResolutions(IMarker anMarker) {
    try {
      if (anMarker.getType().equals("com.branerix.ln.studio.intg.core.modelMarker")) {

        Integer codeObject = (Integer) anMarker.getAttribute("code");
        if (codeObject == null) {
          return new IMarkerResolution[0];
        }

        int value = codeObject.intValue();
        // 76 and 77 must be tested before the general below-100 branch, which would otherwise turn
        // them into reference fixes.
        if (value == 77 || value == 76) {
          return new IMarkerResolution[] {new VersionResolution(anMarker, value, false),
            new VersionResolution(anMarker, value, true)};
        } else if (value < 100) {
          // Both the automatic (false) and the manual selection (true) variants are offered; the
          // marker id lets findOtherMarkers exclude this marker.
          return new IMarkerResolution[] {
            new EReferenceResolution(value, anMarker.getId(), false),
            new EReferenceResolution(value, anMarker.getId(), true)};

          // 200 represents a BID element error which can be fixed
        } else if (value >= 200 && value < 300) {
          return new IMarkerResolution[] {new BIDResolution(anMarker, value)};
          // 300 represents a BII element error which can be fixed
        } else if (value >= 300 && value < 400) {
          return new IMarkerResolution[] {new BIIResolution(anMarker, value)};
          // 400 represents a Datatype element error which can be fixed
        } else if (value >= 400 && value < 500) {
          return new IMarkerResolution[] {new DatatypeResolution(anMarker, value)};
          // 600 represents a Module element error which can be fixed
        } else if (value >= 600 && value < 700) {
          return new IMarkerResolution[] {new ModuleResolution(anMarker, value)};
          // 700 represents a Table element error which can be fixed
        } else if (value >= 700 && value < 800) {
          return new IMarkerResolution[] {new TableResolution(anMarker, value)};
          // 1000 represents a EModelObject element error which can be fixed
        } else if (value > 999) {
          return new IMarkerResolution[] {new EModelObjectImplResolution(anMarker, value)};
        }
      } else {
        return new IMarkerResolution[0];
      }
    } catch (Exception e) {
      // ignore
    }
    // Unhandled codes and any exception yield an empty array, never null.
    return new IMarkerResolution[0];
  }
}
