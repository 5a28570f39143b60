/*
 * Rewrites store and category names into their display spelling, turning underscore forms into
 * spaced ones and ASCII forms into accented Polish or French letters. Each method tries its keys
 * in a fixed order with a case-insensitive whole-string match and takes the first hit. Anything
 * unmatched, including names already in display form, comes back unchanged. Public constants give
 * callers canonical names, while private constants only serve as match keys and replacements.
 */
package com.cyvodex.ad;

public class StoreNameNormalizer {
    public static final String ALDI = "ALDI";
    public static final String ALMA = "alma";
    public static final String AUCHAN = "Auchan";
    public static final String AVANS = "Avans";
    public static final String AVON = "AVON";
    public static final String BIEDRONKA = "Biedronka";
    public static final String BON_PRIX_SPACE = "bon prix";
    public static final String BON_PRIX_UNDERSCORE = "bon_prix";
    /**
     * Match key whose replacement adds the accented É.
     */
    private static final String BRICOMARCHE_PRIVATE = "BRICOMARCHE";
    private static final String BRICOMARCHE_PRIVATE_UNICODE = "BRICOMARCHÉ";
    public static final String BRICOMARCHE_PUBLIC = "BRICOMARCHE";
    private static final String BURGER_KING_SPACE = "BURGER KING";
    private static final String BURGER_KING_UNDERSCORE = "BURGER_KING";
    public static final String CARREFOUR = "Carrefour";
    public static final String CASTORAMA = "castorama";
    public static final String DINO = "dino";
    public static final String E_LECLERC = "E.LECLEREC";
    /**
     * Match key with no separator at all, which maps to the two-word upper-case form below.
     */
    private static final String ELECTROWORLD_UNDERSCORE = "ElectroWorld";
    private static final String ELECTRO_WORLD = "ELECTRO WORLD";
    public static final String HEBE = "hebe";
    private static final String INTERMARCHE_ASCII = "Intermarche";
    private static final String INTERMARCHE_UNICODE = "Intermarché";
    public static final String JULA = "JULA";
    public static final String JYSK = "JYSK";
    public static final String KAUFLAND = "Kaufland";
    public static final String KOLIBER = "Koliber";
    private static final String LEROY_MERLIN_SPACE = "Leroy Merlin";
    private static final String LEROY_MERLIN_UNDERSCORE = "Leroy_Merlin";
    public static final String LIDL = "LIDL";
    public static final String MCDONALDS = "McDonald's";
    public static final String MEDIAEXPERT = "mediaexpert";
    private static final String MEDIA_MARKT_SPACE = "Media Markt";
    private static final String MEDIA_MARKT_UNDERSCORE = "Media_Markt";
    public static final String MIX_ELECTRONICS = "MIX-electronics";
    /**
     * The underscore key replaces both the ampersand and the space of the display form.
     */
    private static final String M_L_DELIKATESY_SPACE = "M&L DELIKATESY";
    private static final String M_L_DELIKATESY_UNDERSCORE = "M_L_DELIKATESY";
    public static final String NATURA = "Natura";
    public static final String NEONET = "NEONET";
    public static final String NETTO = "NETTO";
    private static final String NORTH_FISH_SPACE = "NORTH FISH";
    private static final String NORTH_FISH_UNDERSCORE = "NORTH_FISH";
    /**
     * Neither sentinel name is matched or produced by the methods below.
     */
    public static final String NOT_DEFINED = "zz_not_defined";
    public static final String NOT_DEFINED_ALT = "zz_not_defined";
    public static final String OBI = "OBI";
    public static final String ORIFLAME = "ORIFLAME";
    public static final String PEPCO = "PEPCO";
    private static final String PIOTR_I_PAWEL_ASCII = "Piotr i Pawel";
    private static final String PIOTR_I_PAWEL_UNICODE = "Piotr i Paweł";
    public static final String POLOMARKET = "POLOmarket";
    public static final String PRAKTIKER = "Praktiker";
    private static final String PSB_MROWKA_ASCII = "PSB-Mrowka";
    private static final String PSB_MROWKA_UNICODE = "PSB-Mrówka";
    public static final String REAL = "real";
    public static final String ROSSMANN = "ROSSMANN";
    /**
     * RTV AGD IT is handled only by normalizeCategoryName, not by the store path.
     */
    private static final String RTV_AGD_IT_SPACE = "RTV AGD IT";
    private static final String RTV_AGD_IT_UNDERSCORE = "RTV_AGD_IT";
    private static final String RTV_EURO_AGD_SPACE = "RTV EURO AGD";
    private static final String RTV_EURO_AGD_UNDERSCORE = "RTV_EURO_AGD";
    public static final String SATURN = "SATURN";
    public static final String SIMPLY = "SIMPLY";
    private static final String SPECJALISCI_RTV_AGD_ASCII = "Specjalisci RTV AGD";
    private static final String SPECJALISCI_RTV_AGD_UNICODE = "Specjaliści RTV AGD";
    public static final String SPOLEM_BIALYSTOK = "SPOLEM-Bialystok";
    private static final String SPOLEM_KIELCE_ASCII = "Spolem Kielce";
    private static final String SPOLEM_KIELCE_UNICODE = "Społem Kielce";
    private static final String SPOLEM_SZCZECIN_ASCII = "Spolem Szczecin";
    private static final String SPOLEM_SZCZECIN_UNICODE = "Społem Szczecin";
    private static final String SPOLEM_ZAWIERCIE_ASCII = "Spolem Zawiercie";
    private static final String SPOLEM_ZAWIERCIE_UNICODE = "Społem Zawiercie";
    public static final String SUPER_PHARM = "SUPER-PHARM";
    public static final String TESCO = "TESCO";
    private static final String ZABKA_ASCII = "Zabka";
    private static final String ZABKA_UNICODE = "Żabka";
    /**
     * Category-only pair, like RTV AGD IT.
     */
    private static final String ZDROWA_ZYWNOSC_ASCII = "Zdrowa zywnosc";
    private static final String ZDROWA_ZYWNOSC_UNICODE = "Zdrowa żywność";

    /**
     * Calls equalsIgnoreCase on str, so null throws, and surrounding spaces or any length
     * difference prevent a match. For example, "zabka" gives "Żabka" and "INTERMARCHE" gives
     * "Intermarché", while "MEDIA MARKT" stays as it is because only the underscore form is a key.
     * No output equals any key, so running it twice gives the same result.
     */
    public static String normalizeStoreName(String str) {
        return str.equalsIgnoreCase(INTERMARCHE_ASCII) ? INTERMARCHE_UNICODE : str.equalsIgnoreCase(M_L_DELIKATESY_UNDERSCORE) ? M_L_DELIKATESY_SPACE : str.equalsIgnoreCase(ZABKA_ASCII) ? ZABKA_UNICODE : str.equalsIgnoreCase(ELECTROWORLD_UNDERSCORE) ? ELECTRO_WORLD : str.equalsIgnoreCase(RTV_EURO_AGD_UNDERSCORE) ? RTV_EURO_AGD_SPACE : str.equalsIgnoreCase(MEDIA_MARKT_UNDERSCORE) ? MEDIA_MARKT_SPACE : str.equalsIgnoreCase(BRICOMARCHE_PRIVATE) ? BRICOMARCHE_PRIVATE_UNICODE : str.equalsIgnoreCase(LEROY_MERLIN_UNDERSCORE) ? LEROY_MERLIN_SPACE : str.equalsIgnoreCase(PSB_MROWKA_ASCII) ? PSB_MROWKA_UNICODE : str.equalsIgnoreCase(BURGER_KING_UNDERSCORE) ? BURGER_KING_SPACE : str.equalsIgnoreCase(NORTH_FISH_UNDERSCORE) ? NORTH_FISH_SPACE : str.equalsIgnoreCase(SPOLEM_KIELCE_ASCII) ? SPOLEM_KIELCE_UNICODE : str.equalsIgnoreCase(SPOLEM_SZCZECIN_ASCII) ? SPOLEM_SZCZECIN_UNICODE : str.equalsIgnoreCase(SPOLEM_ZAWIERCIE_ASCII) ? SPOLEM_ZAWIERCIE_UNICODE : str.equalsIgnoreCase(SPECJALISCI_RTV_AGD_ASCII) ? SPECJALISCI_RTV_AGD_UNICODE : str.equalsIgnoreCase(PIOTR_I_PAWEL_ASCII) ? PIOTR_I_PAWEL_UNICODE : str;
    }

    public static String normalizeCategoryName(String str) {
        // Same matching rules as the store method, so for example "rtv_agd_it" gives "RTV AGD IT".
        return str.equalsIgnoreCase(RTV_AGD_IT_UNDERSCORE) ? RTV_AGD_IT_SPACE : str.equalsIgnoreCase(ZDROWA_ZYWNOSC_ASCII) ? ZDROWA_ZYWNOSC_UNICODE : str;
    }
}
