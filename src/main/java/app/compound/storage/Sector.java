package app.compound.storage;

/**
#### Data structure for a sector 
A sector of the compound file.
 */
public class Sector {
	public byte[] data = null; // The data of the sector

	public Sector(byte[] data) {
		this.data = data;
	}
}
