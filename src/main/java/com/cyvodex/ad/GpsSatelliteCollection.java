/*
 * Adapts a GpsStatus's iterable satellite list to GnssStatusCompat's index-based queries. A
 * forward-only cursor over the satellites is walked to each requested index, and the count is
 * computed once and cached. Both pieces of state are only touched inside synchronized blocks on
 * the GpsStatus. PRNs are sorted into constellation codes by range and turned into
 * per-constellation IDs by subtracting that range's offset.
 */
package com.cyvodex.ad;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import androidx.annotation.RestrictTo;

import java.util.Iterator;

@RestrictTo(RestrictTo.Scope.LIBRARY)
class GpsSatelliteCollection extends GnssStatusCompat {
    /**
     * PRN ranges used by constellationOf and offsets used by toSvid. SBAS_PRN_OFFSET is negative,
     * so an SBAS PRN gains 87: PRN 33 becomes 120.
     */
    private static final int GPS_PRN_COUNT = 32;
    private static final int GLONASS_PRN_OFFSET = 64;
    private static final int BEIDOU_PRN_OFFSET = 200;
    private static final int QZSS_SVID_MAX = 200;
    private static final int QZSS_SVID_MIN = 193;
    private static final int GLONASS_PRN_COUNT = 24;
    private static final int SBAS_PRN_MIN = 33;
    private static final int SBAS_PRN_MAX = 64;
    private static final int SBAS_PRN_OFFSET = -87;
    private static final int BEIDOU_PRN_COUNT = 35;
    private static final int GPS_PRN_OFFSET = 0;

    private final GpsStatus gpsStatus;

    /**
     * -1 until the first getSatelliteCount call, then the cached count.
     */
    @GuardedBy("mWrapped")
    private int satelliteCount;
    @GuardedBy("mWrapped")
    private Iterator<GpsSatellite> satelliteIterator;
    /**
     * Index of the satellite the iterator last returned; -1 means none has been read yet.
     */
    @GuardedBy("mWrapped")
    private int currentIndex;
    @GuardedBy("mWrapped")
    private GpsSatellite currentSatellite;

    GpsSatelliteCollection(GpsStatus gpsStatus) {
        this.gpsStatus = Preconditions.checkNotNull(gpsStatus);
        satelliteCount = -1;
        satelliteIterator = this.gpsStatus.getSatellites().iterator();
        currentIndex = -1;
        currentSatellite = null;
    }

    @Override
    public int getSatelliteCount() {
        // Counting starts from -1, adds one per satellite and then one more. Three satellites give
        // -1, then 2, then 3; an empty list gives 0.
        synchronized (gpsStatus) {
            if (satelliteCount == -1) {
                for (GpsSatellite ignored : gpsStatus.getSatellites()) {
                    satelliteCount++;
                }
                satelliteCount++;
            }
            return satelliteCount;
        }
    }

    @Override
    public float getBasebandCn0DbHz(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getConstellationType(int index) {
        return constellationOf(getSatellite(index).getPrn());
    }

    @Override
    public float getAzimuthDegrees(int index) {
        return getSatellite(index).getAzimuth();
    }

    @Override
    public float getElevationDegrees(int index) {
        return getSatellite(index).getElevation();
    }

    @Override
    public float getCn0DbHz(int index) {
        return getSatellite(index).getSnr();
    }

    @Override
    public float getCarrierFrequencyHz(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasCarrierFrequencyHz(int index) {
        return false;
    }

    @Override
    public boolean hasBasebandCn0DbHz(int index) {
        return false;
    }

    @Override
    public boolean hasEphemerisData(int index) {
        return getSatellite(index).hasEphemeris();
    }

    @Override
    public boolean hasAlmanacData(int index) {
        return getSatellite(index).hasAlmanac();
    }

    @Override
    public boolean usedInFix(int index) {
        return getSatellite(index).usedInFix();
    }

    @Override
    public int getSvid(int index) {
        return toSvid(getSatellite(index).getPrn());
    }

    @Override
    public int hashCode() {
        return gpsStatus.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GpsSatelliteCollection)) {
            return false;
        }
        GpsSatelliteCollection that = (GpsSatelliteCollection) o;
        return gpsStatus.equals(that.gpsStatus);
    }

    /**
     * Advances the cursor to the index. Asking for an earlier index rebuilds the iterator from the
     * start: at index 3, a request for 1 restarts and reads two satellites. Running past the end
     * leaves the value null, and checkNotNull then throws.
     */
    private GpsSatellite getSatellite(int index) {
        GpsSatellite value;
        synchronized (gpsStatus) {
            // The iterator only moves forward, so restart it when going back.
            if (index < currentIndex) {
                satelliteIterator = gpsStatus.getSatellites().iterator();
                currentIndex = -1;
            }
            while (currentIndex < index) {
                currentIndex++;
                if (satelliteIterator.hasNext()) {
                    currentSatellite = satelliteIterator.next();
                } else {
                    currentSatellite = null;
                    break;
                }
            }
            value = currentSatellite;
        }
        return Preconditions.checkNotNull(value);
    }

    /**
     * Subtracts each range's offset to get the per-constellation number: PRN 201 gives 1, PRN 65
     * gives 1, PRN 33 gives 120. Codes 0, 1 and 4 keep the PRN unchanged.
     */
    private static int toSvid(int sparseSvid) {
        switch (constellationOf(sparseSvid)) {
            case 0:
            case 1:
            case 4:
            default:
                return sparseSvid;
            case 5:
                return sparseSvid - BEIDOU_PRN_OFFSET;
            case 3:
                return sparseSvid - GLONASS_PRN_OFFSET;
            case 2:
                return sparseSvid - SBAS_PRN_OFFSET;
        }
    }

    /**
     * Ranges map as 1–32 to 1, 33–64 to 2, 65–88 to 3, 201–235 to 5 and 193–200 to 4. Anything
     * else, including zero and negatives, maps to 0.
     */
    private static int constellationOf(int prn) {
        if (prn > GPS_PRN_OFFSET && prn <= GPS_PRN_COUNT) {
            return 1;
        }
        if (prn >= SBAS_PRN_MIN && prn <= SBAS_PRN_MAX) {
            return 2;
        }
        if (prn > GLONASS_PRN_OFFSET && prn <= GLONASS_PRN_OFFSET + GLONASS_PRN_COUNT) {
            return 3;
        }
        if (prn > BEIDOU_PRN_OFFSET && prn <= BEIDOU_PRN_OFFSET + BEIDOU_PRN_COUNT) {
            return 5;
        }
        if(prn < QZSS_SVID_MIN || prn > QZSS_SVID_MAX){
            return 0;
        }
        return 4;
    }
}
