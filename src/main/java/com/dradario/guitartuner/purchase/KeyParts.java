/*
 * The class builds one fixed string by concatenation from 32 literal fragments held at the leaves
 * of a nested class tree. Every non-leaf get joins exactly two child results, always placing the
 * higher-numbered child first. As a result, the full string is the leaf texts in descending piece
 * number, 62 down to 5. No state or caching is kept, so each call rebuilds the same string.
 * Renaming, moving or swapping any piece changes the result.
 */
package com.dradario.guitartuner.purchase;

// Joins the string parts held by the nested classes into one string.
public class KeyParts {

    /**
     * The root puts Piece32's half, leaves 62 to 36, before Piece1's half, leaves 31 to 5.
     */
    public static String get() {
        return Piece32.get() + Piece1.get();
    }

    /**
     * This half covers the sixteen leaves numbered 31 down to 5.
     */
    public static class Piece1 {

        public static String get() {
            // Piece17 supplies leaves 31 to 20, and Piece2 follows with leaves 16 to 5.
            return Piece17.get() + Piece2.get();
        }

        public static class Piece2 {

            public static String get() {
                // Piece10 gives leaves 16, 15, 13 and 12, then Piece3 gives 9, 8, 6 and 5.
                return Piece10.get() + Piece3.get();
            }

            public static class Piece3 {

                public static String get() {
                    // Piece7 supplies leaves 9 and 8 before Piece4 supplies 6 and 5.
                    return Piece7.get() + Piece4.get();
                }

                public static class Piece4 {

                    public static String get() {
                        // Piece6's text comes first, then Piece5's text, which is the very end of
                        // the full string.
                        return Piece6.get() + Piece5.get();
                    }

                    public static class Piece5 {

                        public static String get() {
                            // This is the last fragment of the whole joined string.
                            return "VnVie4QIDAQAB";
                        }
                    }

                    public static class Piece6 {

                        public static String get() {
                            return "d9jbBRfcw6oa";
                        }
                    }
                }

                public static class Piece7 {

                    public static String get() {
                        // Piece9's text precedes Piece8's text here.
                        return Piece9.get() + Piece8.get();
                    }

                    public static class Piece8 {

                        public static String get() {
                            return "D4D57/5lKN7S";
                        }
                    }

                    public static class Piece9 {

                        public static String get() {
                            return "Pl2l8Zym9GYV";
                        }
                    }
                }
            }

            public static class Piece10 {

                public static String get() {
                    // Piece14 supplies leaves 16 and 15 before Piece11 supplies 13 and 12.
                    return Piece14.get() + Piece11.get();
                }

                public static class Piece11 {

                    public static String get() {
                        // Piece13's text comes before Piece12's text.
                        return Piece13.get() + Piece12.get();
                    }

                    public static class Piece12 {

                        public static String get() {
                            return "n6wIRFFAvuZuy";
                        }
                    }

                    public static class Piece13 {

                        public static String get() {
                            return "sQtjSOunh3Mo";
                        }
                    }
                }

                public static class Piece14 {

                    public static String get() {
                        // Piece16's text comes before Piece15's text.
                        return Piece16.get() + Piece15.get();
                    }

                    public static class Piece15 {

                        public static String get() {
                            return "jgE9hGy8d8bO";
                        }
                    }

                    public static class Piece16 {

                        public static String get() {
                            return "1/dxoFRy2DxG";
                        }
                    }
                }
            }
        }

        public static class Piece17 {

            public static String get() {
                // Piece25 gives leaves 31, 30, 28 and 27, then Piece18 gives 24, 23, 21 and 20.
                return Piece25.get() + Piece18.get();
            }

            public static class Piece18 {

                public static String get() {
                    // Piece22 supplies leaves 24 and 23 before Piece19 supplies 21 and 20.
                    return Piece22.get() + Piece19.get();
                }

                public static class Piece19 {

                    public static String get() {
                        // Piece21's text precedes Piece20's text.
                        return Piece21.get() + Piece20.get();
                    }

                    public static class Piece20 {

                        public static String get() {
                            return "cNw5fteTZvWG7";
                        }
                    }

                    public static class Piece21 {

                        public static String get() {
                            return "inB2Ropm9/4F";
                        }
                    }
                }

                public static class Piece22 {

                    public static String get() {
                        // Piece24's text precedes Piece23's text.
                        return Piece24.get() + Piece23.get();
                    }

                    public static class Piece23 {

                        public static String get() {
                            return "6/JWZMErB0n+";
                        }
                    }

                    public static class Piece24 {

                        public static String get() {
                            return "LeouPo4etmaf";
                        }
                    }
                }
            }

            public static class Piece25 {

                public static String get() {
                    // Piece29 supplies leaves 31 and 30 before Piece26 supplies 28 and 27.
                    return Piece29.get() + Piece26.get();
                }

                public static class Piece26 {

                    public static String get() {
                        // Piece28's text precedes Piece27's text.
                        return Piece28.get() + Piece27.get();
                    }

                    public static class Piece27 {

                        public static String get() {
                            return "ldFyIYqNPLFJ5";
                        }
                    }

                    public static class Piece28 {

                        public static String get() {
                            return "irK4/inoLJfJ";
                        }
                    }
                }

                public static class Piece29 {

                    public static String get() {
                        // Piece31's text comes first, and it is the start of the second half of
                        // the full string.
                        return Piece31.get() + Piece30.get();
                    }

                    public static class Piece30 {

                        public static String get() {
                            return "/ddZF2U0I1uZ";
                        }
                    }

                    public static class Piece31 {

                        public static String get() {
                            return "IkdSVsynS5Oh";
                        }
                    }
                }
            }
        }
    }

    /**
     * This half covers the sixteen leaves numbered 62 down to 36 and forms the front of the
     * result.
     */
    public static class Piece32 {

        public static String get() {
            // Piece48 supplies leaves 62 to 51, then Piece33 supplies leaves 47 to 36.
            return Piece48.get() + Piece33.get();
        }

        public static class Piece33 {

            public static String get() {
                // Piece41 gives leaves 47, 46, 44 and 43, then Piece34 gives 40, 39, 37 and 36.
                return Piece41.get() + Piece34.get();
            }

            public static class Piece34 {

                public static String get() {
                    // Piece38 supplies leaves 40 and 39 before Piece35 supplies 37 and 36.
                    return Piece38.get() + Piece35.get();
                }

                public static class Piece35 {

                    public static String get() {
                        // Piece37's text precedes Piece36's text, which is the last fragment of
                        // the first half.
                        return Piece37.get() + Piece36.get();
                    }

                    public static class Piece36 {

                        public static String get() {
                            return "IiMDPRnVHmnhu";
                        }
                    }

                    public static class Piece37 {

                        public static String get() {
                            return "2rm0GOC3xAXA";
                        }
                    }
                }

                public static class Piece38 {

                    public static String get() {
                        // Piece40's text precedes Piece39's text.
                        return Piece40.get() + Piece39.get();
                    }

                    public static class Piece39 {

                        public static String get() {
                            return "uj9qaMsK2jrU";
                        }
                    }

                    public static class Piece40 {

                        public static String get() {
                            return "tPg5lawPlxDW";
                        }
                    }
                }
            }

            public static class Piece41 {

                public static String get() {
                    // Piece45 supplies leaves 47 and 46 before Piece42 supplies 44 and 43.
                    return Piece45.get() + Piece42.get();
                }

                public static class Piece42 {

                    public static String get() {
                        // Piece44's text precedes Piece43's text.
                        return Piece44.get() + Piece43.get();
                    }

                    public static class Piece43 {

                        public static String get() {
                            return "oZqsLsvNf7W1a";
                        }
                    }

                    public static class Piece44 {

                        public static String get() {
                            return "69rkUa2VDHv0";
                        }
                    }
                }

                public static class Piece45 {

                    public static String get() {
                        // Piece47's text precedes Piece46's text.
                        return Piece47.get() + Piece46.get();
                    }

                    public static class Piece46 {

                        public static String get() {
                            return "EYlc1GkAt3fE";
                        }
                    }

                    public static class Piece47 {

                        public static String get() {
                            return "Yes0/Sh+HIJJ";
                        }
                    }
                }
            }
        }

        public static class Piece48 {

            public static String get() {
                // Piece56 gives leaves 62, 61, 59 and 58, then Piece49 gives 55, 54, 52 and 51.
                return Piece56.get() + Piece49.get();
            }

            public static class Piece49 {

                public static String get() {
                    // Piece53 supplies leaves 55 and 54 before Piece50 supplies 52 and 51.
                    return Piece53.get() + Piece50.get();
                }

                public static class Piece50 {

                    public static String get() {
                        // Piece52's text precedes Piece51's text.
                        return Piece52.get() + Piece51.get();
                    }

                    public static class Piece51 {

                        public static String get() {
                            return "c2JLweO0Bm+ay";
                        }
                    }

                    public static class Piece52 {

                        public static String get() {
                            return "ggGFpyKecTv/";
                        }
                    }
                }

                public static class Piece53 {

                    public static String get() {
                        // Piece55's text precedes Piece54's text.
                        return Piece55.get() + Piece54.get();
                    }

                    public static class Piece54 {

                        public static String get() {
                            return "bIaOEUiz0zB3";
                        }
                    }

                    public static class Piece55 {

                        public static String get() {
                            return "RpaGtU7tYovD";
                        }
                    }
                }
            }

            public static class Piece56 {

                public static String get() {
                    // Piece60 supplies leaves 62 and 61 before Piece57 supplies 59 and 58.
                    return Piece60.get() + Piece57.get();
                }

                public static class Piece57 {

                    public static String get() {
                        // Piece59's text precedes Piece58's text.
                        return Piece59.get() + Piece58.get();
                    }

                    public static class Piece58 {

                        public static String get() {
                            return "CgKCAQEAiBboU";
                        }
                    }

                    public static class Piece59 {

                        public static String get() {
                            return "AAOCAQ8AMIIB";
                        }
                    }
                }

                public static class Piece60 {

                    public static String get() {
                        // Piece62's text precedes Piece61's text.
                        return Piece62.get() + Piece61.get();
                    }

                    public static class Piece61 {

                        public static String get() {
                            return "hkiG9w0BAQEF";
                        }
                    }

                    public static class Piece62 {

                        public static String get() {
                            // This is the first fragment of the whole joined string.
                            return "MIIBIjANBgkq";
                        }
                    }
                }
            }
        }
    }
}
