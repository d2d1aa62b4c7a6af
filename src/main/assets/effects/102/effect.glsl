return clamp(floor(c*4.0)/3.0, 0.0, 1.0);
