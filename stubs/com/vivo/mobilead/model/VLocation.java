// Stand-in for the vivo ad SDK's location value, which the project only ever returns as null.
package com.vivo.mobilead.model;

public class VLocation {
}
